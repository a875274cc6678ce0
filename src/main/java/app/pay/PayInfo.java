/*
 * Holds one payment order and its response status as public, mutable strings, set through setters
 * and read back through getters when a payment request is built. The class does no validation or
 * parsing, so any field stays null until it is set. The nested PayOption is a separate holder for
 * the display data of one purchasable choice.
 */
package app.pay;

public class PayInfo {
    /**
     * WeChatApi.sendPayRequest copies appid, partnerId, prepayId, nonceStr, timestamp, sign and
     * extData into its request, but it does not read mchId, tradeType or packageValue.
     */
    public String appid;
    public String mchId;
    public String nonceStr;
    public String sign;
    public String prepayId;
    public String partnerId;
    public String timestamp;
    public String packageValue;
    public String tradeType;
    public String extData;

    /**
     * These three hold status strings from a response, and nothing in this class checks or
     * interprets them.
     */
    public String returnCode;
    public String returnMsg;
    public String resultCode;

    /**
     * The empty constructor leaves every field null, so callers fill the object through the
     * setters or by assigning the public fields directly.
     */
    public PayInfo(){

    }

    public String getAppid() {
        return appid;
    }

    public String getMchId() {
        return mchId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getSign() {
        return sign;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getTradeType() {
        return tradeType;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public String getResultCode() {
        return resultCode;
    }


    /**
     * extData is passed through to the payment request as-is, so a caller can attach its own data
     * to an order here.
     */
    public String getExtData() {
        return extData;
    }


    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    /**
     * The keys use underscore names instead of the field names, so the output can be compared with
     * a response that uses those keys. extData is not included, and any null field prints as the
     * text null.
     */
    @Override
    public String toString() {
        return "PayInfo{" +
                "return_code='" + returnCode + '\'' +
                ", return_msg='" + returnMsg + '\'' +
                ", appid='" + appid + '\'' +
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
     * This class is static, so it can be created without a PayInfo instance. All fields start at
     * null except count, which starts at 0 until setCount is called.
     */
    public static class PayOption {
        public String title;
        public String subtitle;
        public int count;
        public String url;
        public String label;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public int getCount() {
            return count;
        }

        public String getUrl() {
            return url;
        }

        public String getLabel() {
            return label;
        }
    }
}
