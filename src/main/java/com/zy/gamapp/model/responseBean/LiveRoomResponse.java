/*
 * Read-only holder for the live module's list replies: the room feed with a has-more flag, the
 * followed hosts now in voice parties, and the muted users. None of the fields has an initializer,
 * so a list missing from a reply stays null. Only LiveRooms has a setter, for its banner list, so
 * a feed entry's banners can be set after parsing.
 */
package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.List;

/**
 * 直播模块的列表返回：直播间列表（liveRecordList，hasNext 表示还有下一页）、关注的正在开播的主播
 * （userLikeList）、被禁言的用户（list）。
 */
public class LiveRoomResponse extends BaseResponse<LiveRoomResponse> {
    private List<LiveRooms> liveRecordList;
    /**
     * A primitive, so a reply without it reads as false, that is, no next page.
     */
    private boolean hasNext;
    private List<LikeLiver> userLikeList;
    private List<BanTalk> list;

    public List<LiveRooms> getLiveRecordList() {
        return liveRecordList;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public List<LikeLiver> getUserLikeList() {
        return userLikeList;
    }

    public List<BanTalk> getList() {
        return list;
    }

    /** 一个直播间；列表中的横幅项只带 appBannerList，没有封面 */
    public static class LiveRooms {
        /**
         * Ids in a feed entry are Strings, while LikeLiver and BanTalk carry user ids as long.
         */
        private String id;
        private String userId;
        private String nickName;
        private String headImgUrl;
        private String liveName;
        private String liveCoverUrl;
        private String livePlayUrl;
        private String location;
        /**
         * Kept as text, so the heat value is shown as sent rather than formatted here.
         */
        private String hot;
        /**
         * An int code rather than a boolean.
         */
        private int likeState;
        private String labelImgUrl;
        private boolean pKing;
        private List<BannerBean> appBannerList;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getLiveName() {
            return liveName;
        }

        public String getLiveCoverUrl() {
            return liveCoverUrl;
        }

        public String getLivePlayUrl() {
            return livePlayUrl;
        }

        public String getLocation() {
            return location;
        }

        public String getHot() {
            return hot;
        }

        public int getLikeState() {
            return likeState;
        }

        public String getLabelImgUrl() {
            return labelImgUrl;
        }

        public boolean isPKing() {
            return pKing;
        }

        public List<BannerBean> getAppBannerList() {
            return appBannerList;
        }

        /**
         * The only setter on LiveRooms; the fields read by every other getter can only come from
         * parsing.
         */
        public void setAppBannerList(List<BannerBean> appBannerList) {
            this.appBannerList = appBannerList;
        }
    }

    /** 关注的主播正在开的语音派对 */
    public static class LikeLiver {
        /**
         * The room is named by a String and the party by a long, so the two ids are not
         * interchangeable.
         */
        private String roomId;
        private long partyId;
        private long userId;
        private String nickName;
        private String headImgUrl;

        public long getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getRoomId() {
            return roomId;
        }

        public long getPartyId() {
            return partyId;
        }
    }

    /** 直播间里被禁言的用户 */
    public static class BanTalk {
        /**
         * The muted user, as a long.
         */
        private long toUserId;
        private String nickName;
        private String headImgUrl;
        /**
         * A long time value for the end of the mute; it reads 0 when the reply omits it.
         */
        private long endTime;

        public long getToUserId() {
            return toUserId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public long getEndTime() {
            return endTime;
        }
    }
}
