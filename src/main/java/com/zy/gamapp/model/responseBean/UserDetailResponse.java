/*
 * Holds everything a user's detail page shows and is built in one of two ways: the no-argument
 * constructor for the server's parsed reply, or the UserBasesBean constructor for a partial copy
 * made from a list item. The partial copy fills only the base info, user id, album, closeness,
 * like, live, online, video price and party id. Everything else keeps Java defaults, so guardian,
 * family and bannedRecord are null and beckoningNum stays -1. The nested UserInfo, PartyInfo and
 * Guardian are Serializable value holders, and getCloseNumLevelName is the only getter that swaps
 * null for an empty string.
 */
package com.zy.gamapp.model.responseBean;

import com.tencent.qcloud.tim.uikit.modules.bean.UserBase;
import com.zy.gamapp.family.Family;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A user's detail page (profile, album, guardian, party and family, relation to the viewer). A
 * list item (UserBasesBean) passed to the page builds a first, cached version until the server's
 * answer arrives.
 */
public class UserDetailResponse extends BaseResponse<UserDetailResponse> {
    private UserBaseInfoBean userBaseInfo;
    private UserInfo userInfo;
    private List<ResourceBean> albumList;
    /**
     * The album size from the reply, or the list's size in the list-item copy.
     */
    private int myAlbumCnt;
    private List<InterviewBean.Interview> userInterviews;
    private Guardian guardian;
    private PartyInfo partyInfo;
    private Family family;
    private BannedRecord bannedRecord;
    private int bannedPop;
    /**
     * Starts at -1 rather than 0, so the list-item copy, which never sets it, can be told apart
     * from a real count of zero.
     */
    private int beckoningNum = -1;
    private double closeNum;
    private int closeNumLevel;
    private String closeNumLevelName;
    private int crystalLevel;
    private double dataDegree;
    private int expLevel;
    private int fansNum;
    private int giftWallAllNum;
    private int giftWallLightNum;
    private boolean hideGiftWall;
    private int guide;
    private String loversId;
    private boolean lovers;
    private String offerVideoCost;
    private int partyState;
    private int userVoiceSignLikeFlag;
    private int vipOffline;
    private boolean blackList;
    private boolean isMyLike;
    private boolean living;
    private boolean online;
    private boolean sayHello;

    public UserDetailResponse() {
    }

    /** The detail that a list item already holds, shown until the server's answer arrives. */
    public UserDetailResponse(UserBasesBean user) {
        userBaseInfo = new UserBaseInfoBean(user);
        // UserInfo's fields are private but reachable here because it is a nested class. Only
        // userId is set, so the levels read as 0 until the reply arrives.
        userInfo = new UserInfo();
        userInfo.userId = user.getUserId();
        // Always a fresh list, even when the item has no album, so getAlbumList never returns null
        // for this copy; for example, two URLs give two ResourceBeans and myAlbumCnt 2.
        albumList = new ArrayList<>();
        if (user.getUserAlbum() != null) {
            for (String url : user.getUserAlbum()) {
                albumList.add(new ResourceBean(url));
            }
        }
        myAlbumCnt = albumList.size();
        // The item's closeness is a boxed value. Checking for null first avoids an unboxing
        // exception and leaves closeNum at 0.0.
        if (user.getCloseNum() != null) {
            closeNum = user.getCloseNum();
        }
        // These flags arrive as ints: 1 means true and any other value false, so an isLike of 0 or
        // 2 both give false.
        isMyLike = user.getIsLike() == 1;
        living = user.isLiving();
        online = user.getOnline() == 1;
        offerVideoCost = user.getVideoCost();
        // A party is recorded only for a positive id. With 0 or a negative id partyInfo stays
        // null; otherwise only partyId is set, so roomId and the title are null.
        if (user.getPartyId() > 0) {
            partyInfo = new PartyInfo();
            partyInfo.partyId = user.getPartyId();
        }
    }

    public UserBaseInfoBean getUserBaseInfo() {
        return userBaseInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public List<ResourceBean> getAlbumList() {
        return albumList;
    }

    public int getMyAlbumCnt() {
        return myAlbumCnt;
    }

    public List<InterviewBean.Interview> getUserInterviews() {
        return userInterviews;
    }

    public Guardian getGuardian() {
        return guardian;
    }

    public PartyInfo getPartyInfo() {
        return partyInfo;
    }

    public Family getFamily() {
        return family;
    }

    public BannedRecord getBannedRecord() {
        return bannedRecord;
    }

    public int getBannedPop() {
        return bannedPop;
    }

    public int getBeckoningNum() {
        return beckoningNum;
    }

    public double getCloseNum() {
        return closeNum;
    }

    public int getCloseNumLevel() {
        return closeNumLevel;
    }

    public String getCloseNumLevelName() {
        // An empty string instead of null, so it can be shown directly.
        return closeNumLevelName == null ? "" : closeNumLevelName;
    }

    public int getCrystalLevel() {
        return crystalLevel;
    }

    public double getDataDegree() {
        return dataDegree;
    }

    public int getExpLevel() {
        return expLevel;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getGiftWallAllNum() {
        return giftWallAllNum;
    }

    public int getGiftWallLightNum() {
        return giftWallLightNum;
    }

    public boolean isHideGiftWall() {
        return hideGiftWall;
    }

    public int getGuide() {
        return guide;
    }

    public String getLoversId() {
        return loversId;
    }

    public boolean isLovers() {
        return lovers;
    }

    public String getOfferVideoCost() {
        return offerVideoCost;
    }

    public int getPartyState() {
        return partyState;
    }

    public int getUserVoiceSignLikeFlag() {
        return userVoiceSignLikeFlag;
    }

    public int getVipOffline() {
        return vipOffline;
    }

    public boolean isBlackList() {
        return blackList;
    }

    /**
     * Returns the same field as isMyLike(), so the two names always give the same answer.
     */
    public boolean isIsMyLike() {
        return isMyLike;
    }

    public boolean isMyLike() {
        return isMyLike;
    }

    public boolean isLiving() {
        return living;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isSayHello() {
        return sayHello;
    }

    /** The viewed user's id and levels. */
    public static class UserInfo implements Serializable {
        private long userId;
        private int charmLevel;
        private int richLevel;

        public long getUserId() {
            return userId;
        }

        public int getCharmLevel() {
            return charmLevel;
        }

        public int getRichLevel() {
            return richLevel;
        }
    }

    /** The voice party the user is in now. */
    public static class PartyInfo implements Serializable {
        private long partyId;
        private String roomId;
        private String partyTitle;
        private String partyAvatar;

        public long getPartyId() {
            return partyId;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getPartyTitle() {
            return partyTitle;
        }

        public String getPartyAvatar() {
            return partyAvatar;
        }
    }

    /** The user's guardian, and the diamonds it takes to outbid them. */
    public static class Guardian implements Serializable {
        private int diamond;
        private String toUserId;
        private UserBase toUserBase;

        public int getDiamond() {
            return diamond;
        }

        public String getToUserId() {
            return toUserId;
        }

        public UserBase getToUserBase() {
            return toUserBase;
        }
    }
}
