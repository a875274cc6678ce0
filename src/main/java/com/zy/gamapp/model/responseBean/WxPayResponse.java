/*
 * Gson fills this reply from the server's JSON, and the class offers only getters, so its payment
 * fields stay as parsed; they sit in a nested object rather than at the top level.
 */
package com.zy.gamapp.model.responseBean;

import com.google.gson.annotations.SerializedName;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

/** A WeChat Pay order made by the server: the prepay fields handed to the WeChat SDK. */
public class WxPayResponse extends BaseResponse<WxPayResponse> {

    /**
     * The JSON key is orderInfo, so the field name can differ from it; without the annotation Gson
     * would look for a key named orderInfoBean and leave this null.
     */
    @SerializedName("orderInfo")
    private OrderInfoBean orderInfoBean;
    private boolean userReport;

    public OrderInfoBean getOrderInfoBean() {
        return orderInfoBean;
    }

    public boolean isUserReport() {
        return userReport;
    }

    public static class OrderInfoBean {
        private String appid;
        private String nonceStr;
        private String outTradeNo;
        /**
         * package is a Java keyword, so the field is named packageX and the annotation maps it
         * back to the JSON key package.
         */
        @SerializedName("package")
        private String packageX;
        private String partnerid;
        private String paySign;
        private String prepayId;
        private String timeStamp;

        public String getAppid() {
            return appid;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPaySign() {
            return paySign;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getTimeStamp() {
            return timeStamp;
        }
    }
}
