package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.List;

/**
 * A live room's list of users (requestId 27 gives the anchor's room managers and how many an
 * anchor may have).
 */
public class LiveRankResponse extends BaseResponse<LiveRankResponse> {
    private List<LiveMemberDto> liveUserManagerList;
    private int userManagerLimit;

    public List<LiveMemberDto> getLiveUserManagerList() {
        return liveUserManagerList;
    }

    public int getUserManagerLimit() {
        return userManagerLimit;
    }

    /** A user of the list; groupId is the room (the anchor) the user manages */
    public static class LiveMemberDto {
        private String userId;
        private String nickName;
        private String headImgUrl;
        private String groupId;

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getGroupId() {
            return groupId;
        }
    }
}
