/*
 * Holds a payment order's fields as plain strings, each with a setter and getter.
 * WxApiDispatcher.pay copies most of them into the SDK's payment request. A nested PayExtras type
 * is a separate holder of display-style fields that PayInfo itself never references.
 */
package app.wxpay4;

public class PayInfo
{
    /**
     * Response status fields; pay reads neither of them.
     */
    public String returnCode;
    public String returnMsg;

    /**
     * appId, nonceStr, sign and prepayId are copied into PayReq by pay, while mchId, resultCode
     * and tradeType are only stored and printed by toString.
     */
    public String appId;
    public String mchId;
    public String nonceStr;
    public String sign;
    public String resultCode;
    public String prepayId;
    public String tradeType;

    /**
     * partnerId, timestamp and extData also go into PayReq. packageValue is stored here, but pay
     * sends the fixed PACKAGE_VALUE instead of this value.
     */
    public String partnerId;
    /**
     * Kept as a string and passed unchanged to PayReq.timeStamp, so no numeric conversion happens
     * here.
     */
    public String timestamp;
    public String packageValue;
    public String extData;

    public void setReturnCode(String returnCode)
    {
        this.returnCode = returnCode;
    }

    public void setReturnMsg(String returnMsg)
    {
        this.returnMsg = returnMsg;
    }

    public void setAppId(String appId)
    {
        this.appId = appId;
    }

    public void setMchId(String mchId)
    {
        this.mchId = mchId;
    }

    public void setNonceStr(String nonceStr)
    {
        this.nonceStr = nonceStr;
    }

    public void setSign(String sign)
    {
        this.sign = sign;
    }

    public void setResultCode(String resultCode)
    {
        this.resultCode = resultCode;
    }

    public void setPrepayId(String prepayId)
    {
        this.prepayId = prepayId;
    }

    public void setTradeType(String tradeType)
    {
        this.tradeType = tradeType;
    }

    public void setPartnerId(String partnerId)
    {
        this.partnerId = partnerId;
    }

    public void setTimestamp(String timestamp)
    {
        this.timestamp = timestamp;
    }

    public void setPackageValue(String packageValue)
    {
        this.packageValue = packageValue;
    }

    public void setExtData(String extData)
    {
        this.extData = extData;
    }

    public String getReturnCode()
    {
        return returnCode;
    }

    public String getReturnMsg()
    {
        return returnMsg;
    }

    public String getAppId()
    {
        return appId;
    }

    public String getMchId()
    {
        return mchId;
    }

    public String getNonceStr()
    {
        return nonceStr;
    }

    public String getSign()
    {
        return sign;
    }

    public String getResultCode()
    {
        return resultCode;
    }

    public String getPrepayId()
    {
        return prepayId;
    }

    public String getTradeType()
    {
        return tradeType;
    }

    public String getPartnerId()
    {
        return partnerId;
    }

    public String getTimestamp()
    {
        return timestamp;
    }

    public String getPackageValue()
    {
        return packageValue;
    }

    public String getExtData()
    {
        return extData;
    }

    @Override
    public String toString()
    {
        // Labels use underscore names such as return_code rather than the field names, and extData
        // is not included in the output.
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
     * Standalone holder with plain accessors for title, level, detail, tag and source. Nothing in
     * PayInfo or in pay reads it.
     */
    public static class PayExtras
    {
        public String title;
        /**
         * A primitive int, so it reads 0 until set, whereas the String fields read null.
         */
        public int level;
        public String detail;
        public String tag;
        public String source;

        public void setTitle(String title)
        {
            this.title = title;
        }

        public void setLevel(int level)
        {
            this.level = level;
        }

        public void setDetail(String detail)
        {
            this.detail = detail;
        }

        public void setTag(String tag)
        {
            this.tag = tag;
        }

        public String getTitle()
        {
            return title;
        }

        public int getLevel()
        {
            return level;
        }

        public String getDetail()
        {
            return detail;
        }

        public String getTag()
        {
            return tag;
        }

        public String getSource()
        {
            return source;
        }

        public void setSource(String source)
        {
            this.source = source;
        }
    }
}
