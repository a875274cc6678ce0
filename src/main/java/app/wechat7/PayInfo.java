/*
 * Holds the fields of a payment order response: status codes and message, app and merchant ids,
 * and the prepay id, nonce, timestamp, sign and partner id that WXApiHelper.pay copies into a
 * PayReq. Every field is public and also has a getter and setter pair, so callers can use either
 * form. The nested PayInfoBrief carries only the return code, message, app id and merchant id.
 */
package app.wechat7;

public class PayInfo {
    /**
     * Static nested class, so it can be created without a PayInfo; it shares four field names with
     * PayInfo but keeps its own copies of them.
     */
    public static class PayInfoBrief {
        public String returnCode;
        public String returnMsg;

        public String appId;
        public String mchId;

        public PayInfoBrief() {
        }

        public String getReturnMsg() {
            return returnMsg;
        }

        public void setReturnMsg(String returnMsg) {
            this.returnMsg = returnMsg;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getMchId() {
            return mchId;
        }

        public void setMchId(String mchId) {
            this.mchId = mchId;
        }

        public String getReturnCode() {
            return returnCode;
        }

        public void setReturnCode(String returnCode) {
            this.returnCode = returnCode;
        }
    }

    public String returnCode;//返回状态码
    public String returnMsg;
    public String timeStamp;//时间戳

    public String sign;
    public String nonceStr;//随机字符串

    public String tradeType;
    public String resultCode;

    public String prepayId;
    public String partnerId;//商家向财付通申请的商家id

    /**
     * Not read by WXApiHelper.pay, which always sends the constant PACKAGE_VALUE instead.
     */
    public String packageValue;
    public String appId;
    public String mchId;
    /**
     * Has accessors but is left out of toString.
     */
    public String extra;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getMchId() {
        return mchId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public PayInfo() {

    }

    @Override
    public String toString() {
        // Uses snake_case keys such as return_code and prepayid rather than the field names, and
        // prints a null field as the text null; extra is not included.
        return "PayInfo{" +
                "return_code='" + returnCode + '\'' +
                ", return_msg='" + returnMsg + '\'' +
                ", appid='" + appId + '\'' +
                ", mch_id='" + mchId + '\'' +
                ", noncestr='" + nonceStr + '\'' +
                ", sign='" + sign + '\'' +
                ", result_code='" + resultCode + '\'' +
                ", prepayid='" + prepayId + '\'' +
                ", trade_type='" + tradeType + '\'' +
                ", partnerid='" + partnerId + '\'' +
                ", timestamp='" + timeStamp + '\'' +
                ", packageValue='" + packageValue + '\'' +
                '}';
    }


}
