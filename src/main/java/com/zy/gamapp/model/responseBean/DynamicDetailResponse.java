/*
 * Read-only holder for one moment's detail reply: the moment itself, a blacklist flag, and two
 * lists of users, one of likers and one of gift senders. Each nested type describes one user row
 * and is Serializable. No field has an initializer, so the moment and both lists stay null, and
 * the flag false, whenever the reply leaves them out; check before iterating.
 */
package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.io.Serializable;
import java.util.List;
import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;

/**
 * A moment's detail with a page of its likes and its gifts, and whether its author blacklisted the viewer.
 */
public class DynamicDetailResponse extends BaseResponse<DynamicDetailResponse> {
    private MomentData momentObject;
    /**
     * A primitive, so a reply without this value reads as false, not null.
     */
    private boolean blackList;
    /**
     * Holds one page of likers, not necessarily every like the moment has.
     */
    private List<MomentLike> momentLikeList;
    private List<MomentGift> momentGiftList;

    public MomentData getMomentObject() {
        return momentObject;
    }

    public boolean isBlackList() {
        return blackList;
    }

    public List<MomentLike> getMomentLikeList() {
        return momentLikeList;
    }

    public List<MomentGift> getMomentGiftList() {
        return momentGiftList;
    }

    /** One user who liked the moment. */
    public static class MomentLike implements Serializable {
        /**
         * A numeric id here, while the notice rows in DynamicNotifyCenterResponse carry user ids
         * as Strings.
         */
        private long userId;
        private String nickName;
        private String headImgUrl;
        /**
         * Age is kept as text, so it is shown as sent rather than computed on.
         */
        private String age;
        private int fromUserGender;
        private int officialAccount;

        public long getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getAge() {
            return age;
        }

        public int getFromUserGender() {
            return fromUserGender;
        }

        public int getOfficialAccount() {
            return officialAccount;
        }
    }

    /** Gifts one user sent to the moment. */
    public static class MomentGift implements Serializable {
        /**
         * Gift rows prefix every sender field with fromUser, while like rows use plain names,
         * though both describe one user.
         */
        private long fromUserId;
        private String fromUserNickName;
        private String fromUserHeadImg;
        private String fromUserAge;
        private int fromUserGender;
        private int fromUserOfficialAccount;
        /**
         * How many gifts this user sent to the moment, so one row can stand for several gifts from
         * the same sender.
         */
        private int giftNum;

        public long getFromUserId() {
            return fromUserId;
        }

        public String getFromUserNickName() {
            return fromUserNickName;
        }

        public String getFromUserHeadImg() {
            return fromUserHeadImg;
        }

        public String getFromUserAge() {
            return fromUserAge;
        }

        public int getFromUserGender() {
            return fromUserGender;
        }

        public int getFromUserOfficialAccount() {
            return fromUserOfficialAccount;
        }

        public int getGiftNum() {
            return giftNum;
        }
    }
}
