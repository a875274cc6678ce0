/*
 * Stores the extra data attached to a chat message: profile details of both sides, closeness
 * figures, a gift, a question with its answers, a reply preview, reward and free-message limits,
 * decoration and level values, and label text. Nothing here computes a value. Each getter returns
 * its field and each setter overwrites it, and some values are public fields that callers read and
 * write directly, so keeping related fields consistent is up to callers. The nested Gift, Answer
 * and LuckBagLabel types implement Serializable as well.
 */
package com.tencent.qcloud.tim.uikit.modules.bean;

import com.zy.gamlib.base.core.Decorate;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Mixes private fields that have accessors with public fields that have none. A field without a
 * setter can only change through code that writes the field itself.
 */
public class CloudCustomDataBean implements Serializable {
    /**
     * Gift is a nested type that implements Serializable, so a bean whose gift is set can be
     * serialized.
     */
    private Gift gift;
    /**
     * Stays 0 when never set, so 0 cannot be told apart from a real value of zero.
     */
    private int toAge;
    private String showToLocation;
    private String city;
    private String question;
    private List<Answer> answers;
    private boolean showMatch;
    private String msgTime;
    private MiniGameInviteMsg miniGame;
    /**
     * Starts at 1.2 and has only a getter in this class, so nothing here can change it.
     */
    private double showNotifyMinCloseNum = 1.2;
    /**
     * Starts as the string "0", not null, so getCloseNum returns non-null unless setCloseNum(null)
     * was called.
     */
    private String closeNum = "0";
    private boolean state;
    private String distance;
    private String showCloseNum;
    private String type;
    private boolean showFromUserVip;
    private boolean showToUserVip;
    /**
     * Public with no accessor; callers read and assign it directly.
     */
    public boolean isDanmu;
    private String msgKey;
    private String showFromLocation;
    /**
     * Stays 0 unless setCrystalLevel is called.
     */
    private int crystalLevel = 0;
    /**
     * Boxed Integer, so it is null when never assigned, while the int age beside it defaults to 0;
     * unboxing a null gender into an int throws NullPointerException.
     */
    public Integer gender;
    public int age;
    public String charmLevel;
    /******************字段扩展 start********************/
    public String richLevel;
    /**
     * Public int that starts at 0, so a bean that never received a value reads as level 0.
     */
    public int nobleCardLevel = 0;

    public int getCrystalLevel() {
        return crystalLevel;
    }

    public void setCrystalLevel(int crystalLevel) {
        this.crystalLevel = crystalLevel;
    }

    private int familyId;
    private String familyName;
    private String ydToken;
    private int fromGender;
    private int toGender;
    /**
     * Has a getter but no setter, so within this class it stays null until written by field
     * access.
     */
    private LuckBagLabel luckBagLabel;
    private List<LabelBean> labels;
    private int msgReward;
    private String msgExtraReward;
    private ReplyPreviewBean replyPreviewBean;
    private boolean isReply;
    private long expireTime;
    private int msgState;
    /**
     * Boxed Long, so it can be null; unboxing it into a long when unset throws
     * NullPointerException.
     */
    private Long distanceInvalidTime;
    private boolean freeMsgLimit;
    private String freeMsgTips;
    private String replyMsgKey;
    private int msgFromType;
    private int cupidManReward;
    private List<String> atUserList;
    private Map<String, String> atUserMap;
    public int leftFreeBulletMsgCount;
    public List<String> hideMyselfUserIds;
    public int decorateCardLevel;
    public List<Decorate> decorateResources;
    public boolean hideLevel;
    public boolean hideMyself;//我是否需要隐身
    public boolean toHideMyself;//对方是否需要隐身
    public int fullCardLevel;
    /**
     * Starts at -1 rather than 0, so a value that was never assigned can be told apart from a real
     * level 0.
     */
    public int positionLevel = -1;
    /**
     * Also starts at -1, which marks it as not assigned.
     */
    public int newFamilyMemberMark = -1;
    /** On a call record line ("未接通"): 1 voice, 2 video; tapping it calls again that way. */
    public int callType;
    /******************字段扩展 end********************/

    private String lIcon;
    private String lText;
    private String lFontC;

    /**
     * Only a getter exists, so the value stays null unless the field is written directly.
     */
    private String loveTreeIcon;

    public String getLoveTreeIcon() {
        return loveTreeIcon;
    }

    public int getMsgReward() {
        return msgReward;
    }

    public void setMsgReward(int msgReward) {
        this.msgReward = msgReward;
    }

    public String getMsgExtraReward() {
        return msgExtraReward;
    }

    public ReplyPreviewBean getReplyPreviewBean() {
        return replyPreviewBean;
    }

    public void setReplyPreviewBean(ReplyPreviewBean replyPreviewBean) {
        this.replyPreviewBean = replyPreviewBean;
    }


    /**
     * Defaults to 0 when never set.
     */
    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setMsgExtraReward(String msgExtraReward) {
        this.msgExtraReward = msgExtraReward;
    }

    /**
     * The boolean field is named isReply, so its accessors are isReply() and setReply(boolean).
     */
    public boolean isReply() {
        return isReply;
    }

    public void setReply(boolean reply) {
        isReply = reply;
    }

    /**
     * Serializable, like Answer and LuckBagLabel.
     */
    public static class Gift implements Serializable {
        private String title;
        private String staticImgUrl; // 静态图像 URL
        private String effectImgUrl; // 特效图像 URL

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStaticImgUrl() {
            return staticImgUrl;
        }

        public void setStaticImgUrl(String staticImgUrl) {
            this.staticImgUrl = staticImgUrl;
        }

        public String getEffectImgUrl() {
            return effectImgUrl;
        }

        public void setEffectImgUrl(String effectImgUrl) {
            this.effectImgUrl = effectImgUrl;
        }
    }

    /**
     * Id, content and uid are plain strings with no checks, and any of them may be null.
     */
    public static class Answer implements Serializable {
        private String id;
        private String content;
        private String uid;

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }
    }

    /**
     * Returns null when no gift was set.
     */
    public Gift getGift() {
        return gift;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    /**
     * The irRecord field is declared below its accessors, which Java allows for fields.
     */
    public void setIrRecord(AffinityRelationRecord irRecord) {
        this.irRecord = irRecord;
    }

    public AffinityRelationRecord getIrRecord() {
        return irRecord;
    }

    private AffinityRelationRecord irRecord;

    public void setGift(Gift gift) {
        this.gift = gift;
    }

    public boolean isShowMatch() {
        return showMatch;
    }

    public void setShowMatch(boolean showMatch) {
        this.showMatch = showMatch;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list show
     * up in this bean.
     */
    public List<Answer> getAnswers() {
        return answers;
    }

    public void setAnswers(List<Answer> answers) {
        this.answers = answers;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCloseNum() {
        return closeNum;
    }

    public void setCloseNum(String closeNum) {
        this.closeNum = closeNum;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getMsgKey() {
        return msgKey;
    }

    public void setMsgKey(String msgKey) {
        this.msgKey = msgKey;
    }

    public int getFromGender() {
        return fromGender;
    }

    public void setFromGender(int fromGender) {
        this.fromGender = fromGender;
    }

    public MiniGameInviteMsg getMiniGame() {
        return miniGame;
    }

    public void setMiniGame(MiniGameInviteMsg miniGame) {
        this.miniGame = miniGame;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }


    public int getToGender() {
        return toGender;
    }

    public void setToGender(int toGender) {
        this.toGender = toGender;
    }

    public int getToAge() {
        return toAge;
    }

    public void setToAge(int toAge) {
        this.toAge = toAge;
    }

    public String getShowToLocation() {
        return showToLocation;
    }

    public void setShowToLocation(String showToLocation) {
        this.showToLocation = showToLocation;
    }

    public String getShowFromLocation() {
        return showFromLocation;
    }

    public void setShowFromLocation(String showFromLocation) {
        this.showFromLocation = showFromLocation;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getShowCloseNum() {
        return showCloseNum;
    }

    public void setShowCloseNum(String showCloseNum) {
        this.showCloseNum = showCloseNum;
    }

    public double getShowNotifyMinCloseNum() {
        return showNotifyMinCloseNum;
    }

    public boolean isShowFromUserVip() {
        return showFromUserVip;
    }

    public void setShowFromUserVip(boolean showFromUserVip) {
        this.showFromUserVip = showFromUserVip;
    }

    public boolean isShowToUserVip() {
        return showToUserVip;
    }

    public void setShowToUserVip(boolean showToUserVip) {
        this.showToUserVip = showToUserVip;
    }

    public int getFamilyId() {
        return familyId;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getYdToken() {
        return ydToken;
    }

    public void setYdToken(String ydToken) {
        this.ydToken = ydToken;
    }

    /**
     * Has only getters and no constructor that takes values, so its fields change only through
     * direct field access; userIdList is null until filled.
     */
    public static class LuckBagLabel implements Serializable {
        private String text;
        private String icon;
        private String fonC;
        private List<String> userIdList;

        public String getText() {
            return text;
        }

        public String getIcon() {
            return icon;
        }

        public String getFonC() {
            return fonC;
        }

        public List<String> getUserIdList() {
            return userIdList;
        }
    }

    public LuckBagLabel getLuckBagLabel() {
        return luckBagLabel;
    }

    public List<LabelBean> getLabels() {
        return labels;
    }

    public void setLabels(List<LabelBean> labels) {
        this.labels = labels;
    }

    /**
     * The accessor names keep the lower-case prefix, as in getlIcon and setlIcon.
     */
    public String getlIcon() {
        return lIcon;
    }

    public String getlText() {
        return lText;
    }

    public String getlFontC() {
        return lFontC;
    }

    public void setlIcon(String lIcon) {
        this.lIcon = lIcon;
    }

    public void setlText(String lText) {
        this.lText = lText;
    }

    public void setlFontC(String lFontC) {
        this.lFontC = lFontC;
    }

    public String getReplyMsgKey() {
        return replyMsgKey;
    }

    public void setReplyMsgKey(String replyMsgKey) {
        this.replyMsgKey = replyMsgKey;
    }

    /**
     * Returns the boxed value, so callers must null-check before using it as a long.
     */
    public Long getDistanceInvalidTime() {
        return distanceInvalidTime;
    }

    public void setDistanceInvalidTime(Long distanceInvalidTime) {
        this.distanceInvalidTime = distanceInvalidTime;
    }

    public boolean isFreeMsgLimit() {
        return freeMsgLimit;
    }

    public void setFreeMsgLimit(boolean freeMsgLimit) {
        this.freeMsgLimit = freeMsgLimit;
    }

    public String getFreeMsgTips() {
        return freeMsgTips;
    }

    public void setFreeMsgTips(String freeMsgTips) {
        this.freeMsgTips = freeMsgTips;
    }


    public int getMsgFromType() {
        return msgFromType;
    }

    public void setMsgFromType(int msgFromType) {
        this.msgFromType = msgFromType;
    }

    public int getMsgState() {
        return msgState;
    }

    public void setMsgState(int msgState) {
        this.msgState = msgState;
    }

    public int getCupidManReward() {
        return cupidManReward;
    }

    public void setCupidManReward(int cupidManReward) {
        this.cupidManReward = cupidManReward;
    }
}
