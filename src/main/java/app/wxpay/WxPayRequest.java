/*
 * Plain data holders for a WeChat app payment. WxPayRequest holds what a server returns for a
 * prepaid order (app and partner ids, nonce, sign, prepay id, timestamp, return and result codes),
 * and PaymentManager copies these into a PayReq together with extData. The nested RechargeResult
 * holds a recharge item's display fields plus the pay and product details a result handler reads
 * back. All fields are public, and no getter or setter checks or changes a value.
 */
package app.wxpay;

public class WxPayRequest {

    public String appId;
    public String mchId;
    public String nonceStr;
    /**
     * Written by both setSign and setPaySign; whichever runs last is the sign PaymentManager
     * sends.
     */
    public String sign;
    public String resultCode;
    public String returnCode;
    public String returnMsg;
    public String prepayId;
    public String tradeType;
    /**
     * Stored and printed only; PaymentManager sends its own fixed PACKAGE_VALUE instead.
     */
    public String packageValue;
    public String partnerId;
    /**
     * Written by both setTimeStamp and setTimestamp, so whichever runs last sets it.
     */
    public String timestamp;
    /**
     * Both PaymentManager pay methods pass this into the PayReq unchanged.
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

    /** The order's signature, as WeChat's pay request carries it. */
    public void setPaySign(String paySign) {
        this.sign = paySign;
    }

    public void setTimeStamp(String timeStamp) {
        this.timestamp = timeStamp;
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

    @Override
    public String toString() {
        // Prints every field except extData, under labels that differ from the field names, e.g.
        // mchId as mch_id and prepayId as prepayid; sign is included.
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
     * Holds display fields and the extData fields described below, but neither builds nor parses
     * extData itself; every value is returned exactly as set.
     */
    public static class RechargeResult {
        public String title;
        /**
         * count is the only numeric display field; price and days stay Strings, so anyone doing
         * arithmetic on them must parse them.
         */
        public int count;
        public String unit;
        public String price;
        public String code;
        /** For a VIP purchase: the VIP days bought. */
        public String days;

        public String getDays() {
            return days;
        }

        public String getPrice() {
            return price;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTitle() {
            return title;
        }

        public String getUnit() {
            return unit;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        // What a payment carries through WeChat in extData: the pay channel (1 Alipay, 2 WeChat),
        // the product bought ("buyVip", "giveVip", "buyNoble", "limit_recharge" ...) and its
        // details, read back when the payment result comes in.
        public int payType;
        /**
         * getProductType, getType and getAction all read this one field, so setting productType
         * changes what all three return.
         */
        public String productType;
        public String name;
        public String diamond;
        public String vipExpire;
        public String amount;
        /**
         * status and payType are ints and read 0 until set, while the String fields read null.
         */
        public int status;

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public int getPayType() {
            return payType;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public String getProductType() {
            return productType;
        }

        /** The product bought, as the result handlers ask for it. */
        public String getType() {
            return productType;
        }

        /** The product bought, as the result handlers ask for it. */
        public String getAction() {
            return productType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setDiamond(String diamond) {
            this.diamond = diamond;
        }

        public String getDiamond() {
            return diamond;
        }

        public void setVipExpire(String vipExpire) {
            this.vipExpire = vipExpire;
        }

        public String getVipExpire() {
            return vipExpire;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getAmount() {
            return amount;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }
}
