/*
 * Mutable holder for WeChat payment order data, filled through setters and read by WxApiHelper.pay
 * when it builds a PayReq. Every field is a String with a matching getter and setter. mchId,
 * returnCode, returnMsg, resultCode, tradeType and packageValue are carried and printed but never
 * read by pay. A nested Detail class holds separate display data (name, type, url, image path,
 * description) with no link to the payment fields.
 */
package app.wechat;

public class WxPayInfo {
    /**
     * The fields are public, so code can set them directly without going through the setters, and
     * nothing checks them for null or empty values.
     */
    public String appId;
    public String extData;
    public String mchId;
    public String nonceStr;
    public String packageValue;
    public String partnerId;
    public String prepayId;
    public String resultCode;
    public String returnCode;
    public String returnMsg;
    public String sign;
    public String timestamp;
    public String tradeType;

    /**
     * An independent item record; no field of WxPayInfo refers to it.
     */
    public static class Detail {
        public String description;
        public String imagePath;
        public String name;
        public String url;
        /**
         * This is the only non-String field, so it defaults to 0 until setType is called.
         */
        public int type;

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getImagePath() {
            return imagePath;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    /**
     * Stored for toString only; pay sends its own constant instead of this value.
     */
    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getMchId() {
        return this.mchId;
    }

    public String getExtData() {
        return this.extData;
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

    public String getResultCode() {
        return this.resultCode;
    }

    /**
     * pay copies this straight into PayReq.appId, so it should match the app id passed to
     * registerApp.
     */
    public String getAppId() {
        return this.appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    /**
     * Labels use lowercase, underscore-separated names such as mch_id and prepayid rather than the
     * field names. Every field except extData is printed, the sign included.
     */
    @Override
    public String toString() {
        return "PayInfo{return_code='" + this.returnCode + "', return_msg='" + this.returnMsg + "', appid='" + this.appId + "', mch_id='" + this.mchId + "', noncestr='" + this.nonceStr + "', sign='" + this.sign + "', result_code='" + this.resultCode + "', prepayid='" + this.prepayId + "', trade_type='" + this.tradeType + "', partnerid='" + this.partnerId + "', timestamp='" + this.timestamp + "', packageValue='" + this.packageValue + "'}";
    }
}
