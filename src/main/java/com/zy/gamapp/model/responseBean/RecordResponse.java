package com.zy.gamapp.model.responseBean;

import com.tencent.qcloud.tim.uikit.modules.bean.FastMessageBean;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.List;

/**
 * The reply of request 59: the user's saved quick messages (greeting voices, photos and words)
 * that the chat input offers.
 */
public class RecordResponse extends BaseResponse<RecordResponse> {
    private List<FastMessageBean> userSendVoices;
    private List<FastMessageBean> userSendPhotos;
    private List<FastMessageBean> userSendWords;

    public List<FastMessageBean> getUserSendVoices() {
        return userSendVoices;
    }

    public List<FastMessageBean> getUserSendPhotos() {
        return userSendPhotos;
    }

    public List<FastMessageBean> getUserSendWords() {
        return userSendWords;
    }
}
