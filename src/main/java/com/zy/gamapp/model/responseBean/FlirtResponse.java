package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.List;

/**
 * The reply of request 55 (users matched for a greeting): the users offered and how many free
 * greetings are left today.
 */
public class FlirtResponse extends BaseResponse<FlirtResponse> {
    private List<UserFates> userFates;
    private int sayHelloFreeCount;
    /** 1 when the user's profile is complete enough for say-hi */
    private int baseData;

    public int getBaseData() {
        return baseData;
    }

    public List<UserFates> getUserFates() {
        return userFates;
    }

    public int getSayHelloFreeCount() {
        return sayHelloFreeCount;
    }

    /** One matched user. */
    public static class UserFates {
        private int userId;

        public int getUserId() {
            return userId;
        }
    }
}
