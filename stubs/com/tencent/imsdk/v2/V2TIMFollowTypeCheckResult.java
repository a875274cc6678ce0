// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2.V2TIMFollowTypeCheckResult): the follow relation with one user.
package com.tencent.imsdk.v2;

public class V2TIMFollowTypeCheckResult {
    public static final int V2TIM_FOLLOW_TYPE_NONE = 0;
    public static final int V2TIM_FOLLOW_TYPE_IN_MY_FOLLOWING_LIST = 1;
    public static final int V2TIM_FOLLOW_TYPE_IN_MY_FOLLOWERS_LIST = 2;
    public static final int V2TIM_FOLLOW_TYPE_IN_BOTH_FOLLOWERS_LIST = 3;

    String userID;
    int resultCode;
    String resultInfo;
    int followType;

    V2TIMFollowTypeCheckResult(String userID, int followType) {
        this.userID = userID;
        this.followType = followType;
        this.resultInfo = "";
    }

    public String getUserID() {
        return userID;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public int getFollowType() {
        return followType;
    }
}
