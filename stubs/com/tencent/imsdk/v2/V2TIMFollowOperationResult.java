// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2.V2TIMFollowOperationResult): the outcome of a follow or unfollow for one user.
package com.tencent.imsdk.v2;

public class V2TIMFollowOperationResult {
    String userID;
    int resultCode;
    String resultInfo;

    V2TIMFollowOperationResult(String userID, int resultCode, String resultInfo) {
        this.userID = userID;
        this.resultCode = resultCode;
        this.resultInfo = resultInfo;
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
}
