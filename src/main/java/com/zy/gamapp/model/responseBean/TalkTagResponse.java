package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.List;
import com.tencent.qcloud.tim.uikit.modules.bean.TopicBean;

/**
 * Topics (talk tags) that a moment can be published under (requestIds 117, 127).
 */
public class TalkTagResponse extends BaseResponse<TalkTagResponse> {
    private List<TopicBean> topics;

    public List<TopicBean> getTopics() {
        return topics;
    }
}
