// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2.V2TIMFollowInfo): a user's following, follower and mutual counts.
package com.tencent.imsdk.v2;

public class V2TIMFollowInfo {
    String userID;
    long followingCount;
    long followersCount;
    long mutualFollowersCount;
    int resultCode;
    String resultInfo = "";

    public String getUserID() {
        return userID;
    }

    public long getFollowingCount() {
        return followingCount;
    }

    public long getFollowersCount() {
        return followersCount;
    }

    public long getMutualFollowersCount() {
        return mutualFollowersCount;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }
}
