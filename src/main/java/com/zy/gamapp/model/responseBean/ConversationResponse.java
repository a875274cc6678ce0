package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.List;

/** The users of a page of conversations that the server picks (e.g. those who never replied). */
public class ConversationResponse extends BaseResponse<ConversationResponse> {
    private List<String> userIdList;

    public List<String> getUserIdList() {
        return userIdList;
    }
}
