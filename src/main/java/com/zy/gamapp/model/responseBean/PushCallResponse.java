/*
 * Holds a pushed video-match offer as read-only values: the callable users, the per-minute cost
 * and the free duration.
 */
package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.List;

/**
 * 推送的视频速配：可拨打的用户、每分钟的价格（钻石）和免费时长
 */
public class PushCallResponse extends BaseResponse<PushCallResponse> {
    private int videoCost;
    private int freeDuration;
    private List<UserBaseInfoBean> userBaseList;

    public int getVideoCost() {
        return videoCost;
    }

    public int getFreeDuration() {
        return freeDuration;
    }

    public List<UserBaseInfoBean> getUserBaseList() {
        return userBaseList;
    }
}
