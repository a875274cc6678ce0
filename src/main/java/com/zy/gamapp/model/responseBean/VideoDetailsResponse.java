package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;

/**
 * One moment's detail (requestId 42) and whether its author blacklisted the viewer.
 */
public class VideoDetailsResponse extends BaseResponse<VideoDetailsResponse> {
    private MomentData momentObject;
    private boolean blackList;

    public MomentData getMomentObject() {
        return momentObject;
    }

    public boolean isBlackList() {
        return blackList;
    }
}
