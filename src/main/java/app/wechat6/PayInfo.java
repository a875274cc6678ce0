/*
 * Plain data holder for the values of a unified-order reply and the fields needed to launch
 * payment, each kept as a String in a public field with a getter and setter.
 * WeChatManager.payUnified copies appId, partnerId, prepayId, nonceStr, timeStamp, sign and
 * extData from it into a PayReq. The nested PayResponse holds the fields of a payment reply:
 * transaction, error code, message, open id and token.
 */
package app.wechat6;

/**
 * 微信预下包信息，对应统一下单接口返回数据
 */
public class PayInfo {
    /**
     * returnCode and returnMsg are stored as received, and no method here checks or interprets
     * them.
     */
    public String returnCode;
    public String returnMsg;
    public String appId;
    /**
     * payUnified does not copy mchId, and the PayReq merchant value comes from partnerId instead.
     */
    public String mchId;
    public String nonceStr;
    public String sign;
    public String resultCode;
    /**
     * prepayId is forwarded unchanged as PayReq.prepayId and names the payment session that the
     * payment request opens.
     */
    public String prepayId;
    public String tradeType;
    /**
     * timeStamp is kept as a String because it goes straight into the String field
     * PayReq.timeStamp with no conversion.
     */
    public String timeStamp;
    /**
     * payUnified never reads this field and always sends the PACKAGE_VALUE_PAY constant, so
     * setting it has no effect on the payment request.
     */
    public String packageValue;
    public String partnerId;
    /**
     * extData is passed through as PayReq.extData, but it is the one field that toString leaves
     * out.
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

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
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

    public String getTimeStamp() {
        return timeStamp;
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

    @Override
    public String toString() {
        // Labels use snake_case names such as return_code and prepayid rather than the field
        // names. Every field but extData appears, and a null field shows as 'null' inside the
        // quotes.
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

    /**
     * 接口响应数据
     */
    public static class PayResponse {

        public String transaction;
        /**
         * Because errCode is a primitive int, a response whose code was never set reads as 0
         * rather than null.
         */
        public int errCode;
        public String message;
        public String openId;
        public String token;


        public String getTransaction() {
            return transaction;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getErrCode() {
            return errCode;
        }

        public void setErrCode(int errCode) {
            this.errCode = errCode;
        }

        public void setTransaction(String transaction) {
            this.transaction = transaction;
        }

        public String getMessage() {
            return message;
        }

        public String getOpenId() {
            return openId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }
    }

}
