/*
 * Serializable gift record that carries display data, counts, flags, and sender and receiver
 * details in the nested DataExtInfo. Equality is designed for matching repeated gifts.
 * Interactive-effect gifts match on giftId alone; other gifts match on giftId, effectType and the
 * two user IDs. For this reason hashCode hashes only giftId. compareTo orders by giftDiamond from
 * high to low, and getInitFragmentItem maps giftSource to an index from 0 to 2.
 */
package com.tencent.qcloud.tim.uikit.modules.family;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Objects;

public class FamilyGiftModel implements Serializable, Comparable<FamilyGiftModel> {

    private String giftId;

    private String imageUrl;
    //动画地址
    private String animationUrl;
    //礼物提示语
    private String message;

    private String giftName;

    /**
     * giftNum and giftDiamond are public fields. giftDiamond has no setter and is the only value
     * compareTo reads.
     */
    public int giftNum;

    public int giftDiamond;

    private String md5Key;

    /**
     * giftSource, groupDiamond, knapsackId, extLabel, timestamp and giftFunction have getters but
     * no setters in this class.
     */
    private int giftSource;

    private int groupDiamond;

    private int knapsackId;

    private String extLabel;

    private boolean hideMyself;

    private boolean toHideMyself;

    /**
     * Boxed, so it can be null as well as true or false; callers that unbox it must check for null
     * first.
     */
    private Boolean interactReply;

    private String interactGiftId;

    private String giftType;

    private long timestamp;

    private int effectType;

    private String giftFunction;

    private DataExtInfo extInfo;

    @Override
    public boolean equals(@Nullable Object obj) {
        // The cast assumes obj is a FamilyGiftModel. A null argument throws NullPointerException
        // on the first field read, and any other type throws ClassCastException.
        FamilyGiftModel giftModel = (FamilyGiftModel) obj;
        // Interactive-effect gifts count as equal on giftId alone, ignoring sender, receiver and
        // effect type. The test applies when either object is interactive, so a.equals(b)
        // matches b.equals(a).
        if (Objects.equals(giftModel.giftId, this.giftId) && ("GIFT_INTERACT_EFFECT".equals(giftModel.giftType) || "GIFT_INTERACT_EFFECT".equals(this.giftType))) {
            return true;
        }
        // Other gifts need extInfo on both sides. They are then equal when giftId, effectType,
        // sender ID and receiver ID all match, and otherwise fall back to identity. hashCode uses
        // giftId alone, which every equal pair shares.
        if (null == giftModel.getExtInfo() || null == this.extInfo) {
            return false;
        } else {
            // Example: two gifts with giftId "g1", effectType 2, sender "a" and receiver "b" are
            // equal even if giftNum or timestamp differ. If the receiver changes to "c", they are
            // equal only when both are the same object. Two null IDs count as a match.
            if ((Objects.equals(giftModel.giftId, this.giftId)) && (Objects.equals(giftModel.effectType, effectType) && (Objects.equals(DataExtInfo.extractUserId(giftModel.getExtInfo()), DataExtInfo.extractUserId(this.extInfo))) && (Objects.equals(DataExtInfo.extractToUserId(giftModel.getExtInfo()), DataExtInfo.extractToUserId(this.extInfo))))) {
                return true;
            }
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // A null giftId hashes to 0.
        return Objects.hashCode(giftId);
    }

    @Override
    public int compareTo(FamilyGiftModel o) {
        // The arguments are swapped so that higher giftDiamond sorts first. For this=500 and
        // o=100, compare(100, 500) returns -1, which places 500 before 100. Integer.compare avoids
        // the overflow that subtraction could cause.
        return Integer.compare(o.giftDiamond, this.giftDiamond);
    }

    public FamilyGiftModel copy() {
        return new FamilyGiftModel();
    }

    @Override
    public String toString() {
        return "FamilyGiftModel{" +
                "giftId='" + giftId + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", animationUrl='" + animationUrl + '\'' +
                ", message='" + message + '\'' +
                ", giftName='" + giftName + '\'' +
                ", giftNum=" + giftNum +
                ", giftDiamond=" + giftDiamond +
                ", md5Key='" + md5Key + '\'' +
                ", giftSource=" + giftSource +
                ", knapsackId=" + knapsackId +
                ", extLabel='" + extLabel + '\'' +
                ", hideMyself=" + hideMyself +
                ", toHideMyself=" + toHideMyself +
                ", interactReply=" + interactReply +
                ", interactGiftId='" + interactGiftId + '\'' +
                ", giftType='" + giftType + '\'' +
                ", timestamp=" + timestamp +
                ", effectType=" + effectType +
                ", giftFunction='" + giftFunction + '\'' +
                ", extInfo=" + extInfo +
                '}';
    }

    public String getAnimationUrl() {
        return animationUrl;
    }

    public int getEffectType() {
        return effectType;
    }

    public DataExtInfo getExtInfo() {
        return extInfo;
    }

    public String getExtLabel() {
        return extLabel;
    }

    public int getGiftDiamond() {
        return giftDiamond;
    }

    public String getGiftFunction() {
        return giftFunction;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public int getGiftSource() {
        return giftSource;
    }

    public String getGiftType() {
        return giftType;
    }

    public int getGroupDiamond() {
        return groupDiamond;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Sources 1 and 2 and any unknown value map to 0, source 3 maps to 2, and source 4 maps to 1.
     * For example, giftSource 3 returns 2.
     */
    public int getInitFragmentItem() {
        if (giftSource == 1) {
            return 0;
        } else if (giftSource == 2) {
            return 0;
        } else if (giftSource == 3) {
            return 2;
        } else if (giftSource == 4) {
            return 1;
        }
        return 0;
    }

    public String getInteractGiftId() {
        return interactGiftId;
    }

    public Boolean getInteractReply() {
        return interactReply;
    }

    public int getKnapsackId() {
        return knapsackId;
    }

    public String getMd5Key() {
        return md5Key;
    }

    public String getMessage() {
        return message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isHideMyself() {
        return hideMyself;
    }

    public boolean isToHideMyself() {
        return toHideMyself;
    }

    public void setAnimationUrl(String animationUrl) {
        this.animationUrl = animationUrl;
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    public void setExtInfo(DataExtInfo extInfo) {
        this.extInfo = extInfo;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }

    public void setHideMyself(boolean hideMyself) {
        this.hideMyself = hideMyself;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInteractGiftId(String interactGiftId) {
        this.interactGiftId = interactGiftId;
    }

    public void setInteractReply(Boolean interactReply) {
        this.interactReply = interactReply;
    }

    public void setMd5Key(String md5Key) {
        this.md5Key = md5Key;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setToHideMyself(boolean toHideMyself) {
        this.toHideMyself = toHideMyself;
    }

    /**
     * Holds the sender's details (userId, headImgUrl, nickName) and the receiver's (the toUser
     * fields). The outer equals reads only the two IDs.
     */
    public static class DataExtInfo implements Serializable {

        private String userId;

        private String headImgUrl;

        private String nickName;

        private String toUserId;

        private String toUserHeadImgUrl;

        private String toUserNickName;

        /**
         * The static extractors read the field directly and throw NullPointerException for a null
         * argument. The outer equals calls them only after it has checked that both extInfo values
         * are non-null.
         */
        public static String extractToUserId(DataExtInfo extInfo) {
            return extInfo.toUserId;
        }

        public static String extractUserId(DataExtInfo extInfo) {
            return extInfo.userId;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public String getToUserHeadImgUrl() {
            return toUserHeadImgUrl;
        }

        public String getToUserId() {
            return toUserId;
        }

        public String getToUserNickName() {
            return toUserNickName;
        }

        public String getUserId() {
            return userId;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setToUserHeadImgUrl(String toUserHeadImgUrl) {
            this.toUserHeadImgUrl = toUserHeadImgUrl;
        }

        public void setToUserId(String toUserId) {
            this.toUserId = toUserId;
        }

        public void setToUserNickName(String toUserNickName) {
            this.toUserNickName = toUserNickName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        @Override
        public String toString() {
            return "DataExtInfo{" +
                    "userId='" + userId + '\'' +
                    ", headImgUrl='" + headImgUrl + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", toUserId='" + toUserId + '\'' +
                    ", toUserHeadImgUrl='" + toUserHeadImgUrl + '\'' +
                    ", toUserNickName='" + toUserNickName + '\'' +
                    '}';
        }
    }
}
