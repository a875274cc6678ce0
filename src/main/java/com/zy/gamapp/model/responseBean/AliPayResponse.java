package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

/** An Alipay order made by the server: the signed order string handed to the Alipay SDK. */
public class AliPayResponse extends BaseResponse<AliPayResponse> {

    private String orderInfo;
    private boolean userReport;

    public String getOrderInfo() {
        return orderInfo;
    }

    public boolean isUserReport() {
        return userReport;
    }
}
