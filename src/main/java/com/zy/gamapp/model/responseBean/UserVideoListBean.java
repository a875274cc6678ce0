package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.List;

/**
 * A page of users with their short videos (requestIds 91, 133, 134) and the viewer's video-call coupons.
 */
public class UserVideoListBean extends BaseResponse<UserVideoListBean> {
    private List<UserBaseInfoBean> userBases;
    private int videoCouponNum;
    private MineResponse.UserBaseInfoBean mine;

    public MineResponse.UserBaseInfoBean getMine() {
        return mine;
    }

    public List<UserBaseInfoBean> getUserBases() {
        return userBases;
    }

    public int getVideoCouponNum() {
        return videoCouponNum;
    }
}
