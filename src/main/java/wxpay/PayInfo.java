/*
 * Carries the fields of a WeChat payment order returned to the client. WeChatApiManager.pay copies
 * appId, partnerId, prepayId, nonceStr, timestamp, sign and extData into a PayReq and sets the
 * package from its own constant. Each field is public and also has a getter and setter.
 * PayResponse is a smaller holder for the return code, error code, message, merchant id and app
 * id.
 */
package wxpay;

/**
 * 发起支付，微信返回给客户端的信息
 */
public class PayInfo {
    public String returnCode;//返回状态码
    public String returnMsg;//返回信息
    public String appId;//公众账号ID
    public String mchId;//商户号
    public String nonceStr;//随机字符串
    public String sign;//签名
    public String resultCode;//业务结果
    /**
     * pay sends this unchanged as PayReq.prepayId.
     */
    public String prepayId;//预支付交易会话标识
    public String tradeType;//交易类型
    /**
     * Copied into PayReq.partnerId by pay.
     */
    public String partnerId;
    /**
     * Kept as a string. pay passes it unchanged into PayReq.timeStamp.
     */
    public String timestamp;
    /**
     * pay does not read this field and sends WeChatApiManager.PACKAGE_VALUE instead.
     */
    public String packageValue;
    /**
     * Passed through to PayReq.extData.
     */
    public String extData;//自定义数据

    public PayInfo() {
    }

    public String getAppId() {
        return this.appId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getSign() {
        return this.sign;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPrepayId() {
        return this.prepayId;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPackageValue() {
        return this.packageValue;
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
        return this.returnMsg;
    }

    public String getPartnerId() {
        return this.partnerId;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public String getExtData() {
        return this.extData;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public String getNonceStr() {
        return this.nonceStr;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public String getMchId() {
        return this.mchId;
    }

    public String getResultCode() {
        return this.resultCode;
    }

    public String getTradeType() {
        return this.tradeType;
    }

    public String getReturnCode() {
        return this.returnCode;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    @Override
    public String toString() {
        // Uses snake-case labels such as return_code rather than the Java field names, and leaves
        // extData out.
        return "PayInfo{return_code='" + this.returnCode + "', return_msg='" + this.returnMsg + "', appid='" + this.appId + "', mch_id='" + this.mchId + "', noncestr='" + this.nonceStr + "', sign='" + this.sign + "', result_code='" + this.resultCode + "', prepayid='" + this.prepayId + "', trade_type='" + this.tradeType + "', partnerid='" + this.partnerId + "', timestamp='" + this.timestamp + "', packageValue='" + this.packageValue + "'}";
    }

    /**
     * errCode is an int, so it reads 0 until it is set.
     */
    public static class PayResponse {
        public String returnCode;
        public int errCode;
        public String returnMsg;
        public String mchId;
        public String appId;

        public PayResponse() {
        }

        public String getReturnMsg() {
            return this.returnMsg;
        }

        public void setReturnCode(String returnCode) {
            this.returnCode = returnCode;
        }

        public int getErrCode() {
            return this.errCode;
        }

        public void setErrCode(int errCode) {
            this.errCode = errCode;
        }

        public void setReturnMsg(String returnMsg) {
            this.returnMsg = returnMsg;
        }

        public String getReturnCode() {
            return this.returnCode;
        }

        public String getMchId() {
            return this.mchId;
        }

        public String getAppId() {
            return this.appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setMchId(String mchId) {
            this.mchId = mchId;
        }
    }
}
