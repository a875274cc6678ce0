package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.List;
import java.util.Objects;

/**
 * A live room's list of users (requestId 27 gives the anchor's room managers and how many an
 * anchor may have; requestId 6 a rank list of its viewers, those with a noble title apart, and
 * the caller's noble level).
 */
public class LiveRankResponse extends BaseResponse<LiveRankResponse> {
    private List<LiveMemberDto> liveUserManagerList;
    private int userManagerLimit;
    private List<LiveMemberDto> list;
    private List<LiveMemberDto> nobleUserList;
    private MyInfo myInfo;

    public List<LiveMemberDto> getList() {
        return list;
    }

    public List<LiveMemberDto> getNobleUserList() {
        return nobleUserList;
    }

    public MyInfo getMyInfo() {
        return myInfo;
    }

    /** The caller in a rank list: the level of their noble title (0 for none) */
    public static class MyInfo {
        private int nobleCardLevel;

        public int getNobleCardLevel() {
            return nobleCardLevel;
        }
    }

    public List<LiveMemberDto> getLiveUserManagerList() {
        return liveUserManagerList;
    }

    public int getUserManagerLimit() {
        return userManagerLimit;
    }

    /** A user of the list; groupId is the room (the anchor) the user manages; score what they gave today */
    public static class LiveMemberDto {
        private String userId;
        private long score;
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

        public long getScore() {
            return score;
        }

        /** The same row is the same user, whatever the page or score it came with. */
        @Override
        public boolean equals(Object o) {
            return this == o || (o instanceof LiveMemberDto && Objects.equals(userId, ((LiveMemberDto) o).userId));
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(userId);
        }
    }
}
