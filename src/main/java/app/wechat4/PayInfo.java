/*
 * Mutable holder for a payment order's fields. Each field is a public String with a matching
 * getter and setter that do no checks, so any field may be null. WeChatShare.pay copies appId,
 * partnerId, prepayId, nonceStr, timestamp, sign and extData into a PayReq; the other fields are
 * only stored and printed. The nested PayExtra holds a type, name, key and value in the same plain
 * way.
 */
package app.wechat4;

public class PayInfo {
  public String returnCode;

  public String returnMsg;

  public String appId;

  public String mchId;

  public String nonceStr;

  public String sign;

  public String resultCode;

  public String prepayId;

  public String tradeType;

  public String partnerId;

  public String timestamp;

  /**
   * pay does not read this field; it always sends its own fixed package value instead.
   */
  public String packageValue;

  /**
   * Passed through to the request's extData by pay; toString does not include it.
   */
  public String extData;

  public String getAppId() {
    return this.appId;
  }

  public String getExtData() {
    return this.extData;
  }

  public String getMchId() {
    return this.mchId;
  }

  public String getNonceStr() {
    return this.nonceStr;
  }

  public String getPackageValue() {
    return this.packageValue;
  }

  public String getPartnerId() {
    return this.partnerId;
  }

  public String getPrepayId() {
    return this.prepayId;
  }

  public String getResultCode() {
    return this.resultCode;
  }

  public String getReturnCode() {
    return this.returnCode;
  }

  public String getReturnMsg() {
    return this.returnMsg;
  }

  public String getSign() {
    return this.sign;
  }

  public String getTimestamp() {
    return this.timestamp;
  }

  public String getTradeType() {
    return this.tradeType;
  }

  public void setAppId(String value) {
    this.appId = value;
  }

  public void setExtData(String value) {
    this.extData = value;
  }

  public void setMchId(String value) {
    this.mchId = value;
  }

  public void setNonceStr(String value) {
    this.nonceStr = value;
  }

  public void setPackageValue(String value) {
    this.packageValue = value;
  }

  public void setPartnerId(String value) {
    this.partnerId = value;
  }

  public void setPrepayId(String value) {
    this.prepayId = value;
  }

  public void setResultCode(String value) {
    this.resultCode = value;
  }

  public void setReturnCode(String value) {
    this.returnCode = value;
  }

  public void setReturnMsg(String value) {
    this.returnMsg = value;
  }

  public void setSign(String value) {
    this.sign = value;
  }

  public void setTimestamp(String value) {
    this.timestamp = value;
  }

  public void setTradeType(String value) {
    this.tradeType = value;
  }

  @Override
  public String toString() {
    // The labels are underscore or lowercase spellings such as return_code, appid and noncestr
    // rather than the field names, and null fields print as null.
    return "PayInfo{return_code='" + this.returnCode + '\'' + ", return_msg='" + this.returnMsg + '\'' + ", appid='" + this.appId + '\'' + ", mch_id='" + this.mchId + '\'' + ", noncestr='" + this.nonceStr + '\'' + ", sign='" + this.sign + '\'' + ", result_code='" + this.resultCode + '\'' + ", prepayid='" + this.prepayId + '\'' + ", trade_type='" + this.tradeType + '\'' + ", partnerid='" + this.partnerId + '\'' + ", timestamp='" + this.timestamp + '\'' + ", packageValue='" + this.packageValue + '\'' + '}';
  }

  /**
   * Static nested class, so it has no link to an outer PayInfo and can be created on its own.
   */
  public static class PayExtra {
    public String type;

    public String name;

    public String key;

    public String value;

    public String getKey() {
      return this.key;
    }

    public String getName() {
      return this.name;
    }

    public String getType() {
      return this.type;
    }

    public String getValue() {
      return this.value;
    }

    public void setKey(String value) {
      this.key = value;
    }

    public void setName(String value) {
      this.name = value;
    }

    public void setType(String value) {
      this.type = value;
    }

    public void setValue(String value) {
      this.value = value;
    }
  }
}
