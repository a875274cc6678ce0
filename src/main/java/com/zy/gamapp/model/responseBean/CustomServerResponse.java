/*
 * Holds one string read from a server reply and exposes it only through a getter, with no setter.
 */
package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

/**
 * 客服业务信息（requestId 159）：customSid 是在线客服页面的会话 id
 */
public class CustomServerResponse extends BaseResponse<CustomServerResponse> {
    private String customSid;

    public String getCustomSid() {
        return customSid;
    }
}
