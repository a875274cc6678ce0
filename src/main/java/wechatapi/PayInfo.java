/*
 * Holds the fields of one WeChat app payment order as plain strings, filled through setters or the
 * public fields directly. WechatApi.pay reads appId, partnerId, prepayId, nonceStr, timestamp,
 * sign and extData from it to build the SDK's PayReq, so these must all be set before that call.
 * The nested ReturnInfo carries only the return code, message, app id and merchant id, and
 * toString prints every field except extData under lowercase underscore keys.
 */
package wechatapi;

/**
 * Nothing here is validated or defaulted, so any field not set stays null and is passed on as
 * null.
 */
public class PayInfo {

    public String returnCode;
    public String returnMsg;
    public String appId;
    public String mchId;
    public String nonceStr;
    public String sign;
    public String resultCode;
    /**
     * Set from the order the server created; pay copies it into PayReq.prepayId.
     */
    public String prepayId;
    public String tradeType;
    /**
     * pay sends this, not mchId, as the request's partnerId, so it must hold the merchant number.
     */
    public String partnerId;
    public String timestamp;
    /**
     * pay writes its own fixed package string into the request, so a value stored here reaches
     * only the getter and toString.
     */
    public String packageValue;
    /**
     * Copied untouched into PayReq.extData by pay; toString leaves it out.
     */
    public String extData;

    public String getAppId() {
        return appId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getSign() {
        return sign;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public String getExtData() {
        return extData;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public String getMchId() {
        return mchId;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getTradeType() {
        return tradeType;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    /**
     * Field names follow the underscore keys (return_code, appid, mch_id), while the accessors use
     * camelCase names and map onto them one to one.
     */
    public static class ReturnInfo {
        public String return_code;
        public String return_msg;
        public String appid;
        public String mch_id;

        public String getReturnMsg() {
            return return_msg;
        }

        public void setAppId(String appId) {
            this.appid = appId;
        }

        public void setReturnMsg(String returnMsg) {
            this.return_msg = returnMsg;
        }

        public void setReturnCode(String returnCode) {
            this.return_code = returnCode;
        }

        public String getReturnCode() {
            return return_code;
        }

        public String getMchId() {
            return mch_id;
        }

        public String getAppId() {
            return appid;
        }

        public void setMchId(String mchId) {
            this.mch_id = mchId;
        }
    }

    /**
     * Built by plain string concatenation, so an unset field prints as the text null between the
     * quotes.
     */
    @Override public String toString() {
        return "PayInfo{"
            + "return_code='"
            + returnCode
            + '\''
            + ", return_msg='"
            + returnMsg
            + '\''
            + ", appid='"
            + appId
            + '\''
            + ", mch_id='"
            + mchId
            + '\''
            + ", noncestr='"
            + nonceStr
            + '\''
            + ", sign='"
            + sign
            + '\''
            + ", result_code='"
            + resultCode
            + '\''
            + ", prepayid='"
            + prepayId
            + '\''
            + ", trade_type='"
            + tradeType
            + '\''
            + ", partnerid='"
            + partnerId
            + '\''
            + ", timestamp='"
            + timestamp
            + '\''
            + ", packageValue='"
            + packageValue
            + '\''
            + '}';
    }
}
