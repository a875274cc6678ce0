/*
 * Holds a WeChat payment order as plain strings with getters and setters, plus a nested entry
 * type. WeChatManager.pay reads the app id, partner id, prepay id, nonce, timestamp, sign and
 * extData to build its request. The merchant id, result and return codes, return message, trade
 * type and packageValue are kept here but not read by pay.
 */
package wechat;

import androidx.annotation.NonNull;

/**
 * 微信支付信息
 */
public class PayInfo {
    /**
     * A holder for key, value, tag and extra strings with public fields and matching accessors;
     * every field starts as null.
     */
    public static class PayEntry {
        public String key;
        public String value;
        public String tag;
        public String extra;

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        public String getExtra() {
            return extra;
        }

        public String getTag() {
            return tag;
        }

        public String getValue() {
            return value;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }
    }

    /**
     * Not copied into the payment request by WeChatManager.pay.
     */
    public String mchId;
    public String appId;

    public String nonceStr;//随机字符串
    public String sign;//签名
    /**
     * pay passes this value through unchanged, so it must be set from the order result before
     * paying.
     */
    public String prepayId;//调用统一下单接口，将下单结果传回，根据prepayId返回值发起一次支付
    public String partnerId;//参数字段, 商户号
    /**
     * Kept as a string to match PayReq.timeStamp; pay copies it as is.
     */
    public String timestamp;
    /**
     * Ignored by pay, which always sends the fixed WeChatManager.PACKAGE_VALUE instead.
     */
    public String packageValue;//参数字段
    public String extData;//在查询API和支付通知中原样返回向微信发送的信息，可作为自定义参数使用，实际上可以为空，不能包含‘+’‘=’‘&’

    public String resultCode;//业务结果
    public String returnCode;//SUCCESS或FAIL此字段是通信标识，非交易标识，交易是否成功需要查看result_code来判断

    public String returnMsg;//返回信息，如非空，为错误原因 / SUCCESS   result_code 返回错误码

    public String tradeType;//交易类型，取值为：JSAPI、NATIVE、APP等，说明详见参数规定

    public String getMchId() {
        return mchId;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public String getTradeType() {
        return tradeType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getExtData() {
        return extData;
    }

    public String getPackageValue() {
        return packageValue;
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

    public String getAppId() {
        return appId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    /**
     * The parameter name differs from the field, but the value is stored as the nonce.
     */
    public void setNonceStr(String noticeStr) {
        this.nonceStr = noticeStr;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    @NonNull
    @Override
    public String toString() {
        // Labels use snake_case keys, and extData is left out of the text. Every other field is
        // printed, with null values appearing as the word null.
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
}
