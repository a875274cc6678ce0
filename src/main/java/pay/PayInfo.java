/*
 * Holds the WeChat payment order values that WxPayHandler.pay copies into an SDK pay request,
 * along with the nested PayResult for a payment outcome. Every value is a String with a plain
 * getter and setter, and nothing is checked or converted, so null or empty values go through
 * unchanged.
 */
package pay;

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
    /**
     * Stored as text and copied unchanged into the request's timeStamp field.
     */
    public String timestamp;
    /**
     * WxPayHandler.pay does not read this value. It always sends its PAY_PACKAGE_SIGN constant as
     * the package.
     */
    public String packageValue;
    public String partnerId;
    /**
     * Passed through to the pay request as extData. It is the one field that toString leaves out.
     */
    public String extData;

    public String getAppId() {
        return appId;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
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

    public String getPartnerId() {
        return partnerId;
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

    public String getReturnCode() {
        return returnCode;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    @Override
    public String toString() {
        // The labels use underscore or lower-case forms (return_code, mch_id, prepayid), not the
        // Java field names. The sign value is printed in full.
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
                ", timestamp='" + timestamp + '\'' +
                ", packageValue='" + packageValue + '\'' +
                '}';
    }

    /**
     * 支付结果
     */
    public static class PayResult{
        /**
         * Holds only the return code and message plus the merchant and app ids. It has no sign,
         * prepay or timestamp fields.
         */
        public String returnCode;
        public String returnMsg;
        public String mchId;
        public String appId;

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setReturnMsg(String returnMsg) {
            this.returnMsg = returnMsg;
        }

        public String getReturnMsg() {
            return returnMsg;
        }

        public void setReturnCode(String returnCode) {
            this.returnCode = returnCode;
        }

        public String getReturnCode() {
            return returnCode;
        }

        public void setMchId(String mchId) {
            this.mchId = mchId;
        }

        public String getAppId() {
            return appId;
        }

        public String getMchId() {
            return mchId;
        }
    }



}
