package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

/** Real-name verification parameters made by the server (userAuthInfo): the certify id and the verify page url. */
public class AliVerifiedParamsResponse extends BaseResponse<AliVerifiedParamsResponse> {

    private String certify_id;
    private String url;

    public String getCertify_id() {
        return certify_id;
    }

    public String getUrl() {
        return url;
    }
}
