package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

/**
 * The signed-in user's own data as the server answers it; lists that carry it (the user videos)
 * give the viewer's base info under "mine".
 */
public class MineResponse extends BaseResponse<MineResponse> {

    /** The viewer's base info: whether the VIP check passed. */
    public static class UserBaseInfoBean {
        private boolean vipChecked;

        public boolean isVipChecked() {
            return vipChecked;
        }
    }
}
