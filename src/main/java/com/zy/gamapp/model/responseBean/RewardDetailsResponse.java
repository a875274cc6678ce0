package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

/** The reply of request 105: the text explaining how a message reward was worked out. */
public class RewardDetailsResponse extends BaseResponse<RewardDetailsResponse> {
    private String content;

    public String getContent() {
        return content;
    }
}
