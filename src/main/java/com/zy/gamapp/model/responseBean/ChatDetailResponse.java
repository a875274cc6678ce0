/*
 * Parsed chat-detail reply for a 1:1 chat, with three nested types: the other user's card, the
 * menu entries and the phrase groups. Nearly every field can only be read; setters exist only for
 * toUserUB, myLike and the card's nickName, so a screen can change the card and the like state in
 * place without fetching again. closeNum and showLike are the only fields given starting values
 * ("0" and true). Intimacy arrives as a string while the image and location limits are doubles, so
 * comparing them means parsing closeNum first.
 */
package com.zy.gamapp.model.responseBean;

import com.tencent.qcloud.tim.uikit.modules.bean.FastMessageBean;
import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;
import com.tencent.qcloud.tim.uikit.modules.bean.UserBase;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.List;

/**
 * The chat detail of a 1:1 chat (requests 87 and 88): the other user's card (toUserUB), intimacy
 * (closeNum) and its limits, couple and block state, quick messages and the chat menu entries.
 */
public class ChatDetailResponse extends BaseResponse<ChatDetailResponse> {
    private ToUserUBBean toUserUB;
    private UserBase useBase;
    private List<String> pictures;
    private List<DressUp> decorateList;
    private List<MenuConfigList> menuConfigList;
    private List<FastMessageBean> sendFastMessage;
    private List<CommonWords> contentTipsList;
    private List<String> riskTipList;
    private String riskTipUrl;
    /**
     * Starts at "0", so parsing it on a fresh object gives 0 rather than failing on null.
     */
    private String closeNum = "0";
    private int closeNumLevel;
    private int chatSkin;
    private String loveTree;
    private boolean lovers;
    private String loversId;
    private int loversDay;
    private int isBlack;
    private int blackMy;
    private boolean myLike;
    /**
     * Starts as true, so the like control counts as shown unless the value is set to false.
     */
    private boolean showLike = true;
    private boolean likeMy;
    private boolean finishedFirstRecharge;
    private boolean haveQuickMsg;
    private boolean addVoice;
    private String videoUrl;
    private String coverUrl;
    private int askGift;
    private int knapsackExpire;
    private int addFlag;
    private String distance;
    private String city;
    /**
     * To compare intimacy with this limit, a caller parses closeNum first; for example "12.5"
     * becomes 12.5, which meets a limit of 10.
     */
    private double imgCloseNumLimit;
    /** Intimacy needed before a location can be sent. */
    public double locationCloseNumLimit;
    private boolean living;
    private boolean voicing;
    /** The voice party the other user is in, when voicing. */
    private Long partyId;
    private boolean online;
    private String sealTime;
    private int bannedPop;
    private int punishType;
    private MomentData lastMoment;
    private int vipOffline;
    private boolean targetUserVipOffline;
    private int userMomentCount;

    public ToUserUBBean getToUserUB() { return toUserUB; }
    public void setToUserUB(ToUserUBBean toUserUB) { this.toUserUB = toUserUB; }
    public UserBase getUseBase() { return useBase; }
    public List<String> getPictures() { return pictures; }
    public List<DressUp> getDecorateList() { return decorateList; }
    public List<MenuConfigList> getMenuConfigList() { return menuConfigList; }
    public List<FastMessageBean> getSendFastMessage() { return sendFastMessage; }
    public List<CommonWords> getContentTipsList() { return contentTipsList; }
    public List<String> getRiskTipList() { return riskTipList; }
    public String getRiskTipUrl() { return riskTipUrl; }
    public String getCloseNum() { return closeNum; }
    public int getCloseNumLevel() { return closeNumLevel; }
    public int getChatSkin() { return chatSkin; }
    public String getLoveTree() { return loveTree; }
    public boolean isLovers() { return lovers; }
    public String getLoversId() { return loversId; }
    public int getLoversDay() { return loversDay; }
    public int getIsBlack() { return isBlack; }
    public int getBlackMy() { return blackMy; }
    public boolean isMyLike() { return myLike; }
    public void setMyLike(boolean myLike) { this.myLike = myLike; }
    /**
     * Both isShowLike and getShowLike read the same field, so either name gives the same value.
     */
    public boolean isShowLike() { return showLike; }
    public boolean getShowLike() { return showLike; }
    public boolean isLikeMy() { return likeMy; }
    public boolean isFinishedFirstRecharge() { return finishedFirstRecharge; }
    public boolean isHaveQuickMsg() { return haveQuickMsg; }
    public boolean isAddVoice() { return addVoice; }
    public String getVideoUrl() { return videoUrl; }
    public String getCoverUrl() { return coverUrl; }
    public int getAskGift() { return askGift; }
    public int getKnapsackExpire() { return knapsackExpire; }
    public int getAddFlag() { return addFlag; }
    public String getDistance() { return distance; }
    public String getCity() { return city; }
    public double getImgCloseNumLimit() { return imgCloseNumLimit; }
    public boolean isLiving() { return living; }
    public boolean isVoicing() { return voicing; }
    public Long getPartyId() { return partyId; }
    public boolean isOnline() { return online; }
    public String getSealTime() { return sealTime; }
    public int getBannedPop() { return bannedPop; }
    public int getPunishType() { return punishType; }
    public MomentData getLastMoment() { return lastMoment; }
    public int getVipOffline() { return vipOffline; }
    public boolean isTargetUserVipOffline() { return targetUserVipOffline; }
    public int getUserMomentCount() { return userMomentCount; }

    /** The other user of the chat. */
    public static class ToUserUBBean implements java.io.Serializable {
        private String userId;
        private boolean vipChecked;
        private String nickName;
        private String headImgUrl;
        private int gender;
        private int officialAccount;
        /**
         * The other user's own decorations, kept apart from the decorateList on the response.
         */
        private List<DressUp> decorateList;
        private String birthday;
        private String highly;
        private String job;
        private String declaration;
        private String topicLeading;
        private String voiceSignUrl;
        private String voiceSignStatus;
        private int voiceDuration;
        private int realityAuth;

        public String getUserId() { return userId; }
        public boolean isVipChecked() { return vipChecked; }
        public String getNickName() { return nickName; }
        /**
         * The only setter on the card, so the name is the one value a screen can change after
         * parsing.
         */
        public void setNickName(String nickName) { this.nickName = nickName; }
        public String getHeadImgUrl() { return headImgUrl; }
        public int getGender() { return gender; }
        public int getOfficialAccount() { return officialAccount; }
        public List<DressUp> getDecorateList() { return decorateList; }
        public String getBirthday() { return birthday; }
        public String getHighly() { return highly; }
        public String getJob() { return job; }
        public String getDeclaration() { return declaration; }
        public String getTopicLeading() { return topicLeading; }
        public String getVoiceSignUrl() { return voiceSignUrl; }
        public String getVoiceSignStatus() { return voiceSignStatus; }
        public int getVoiceDuration() { return voiceDuration; }
        public int getRealityAuth() { return realityAuth; }
    }

    /** An entry of the chat's menu (e.g. "firstRechargeBag", "guardLovers"). */
    public static class MenuConfigList {
        private int id;
        private String menuCode;
        private String menuName;
        private String imgUrl;
        private String refPath;
        private int giftInteractState;

        public int getId() { return id; }
        public String getMenuCode() { return menuCode; }
        public String getMenuName() { return menuName; }
        public String getImgUrl() { return imgUrl; }
        public String getRefPath() { return refPath; }
        public int getGiftInteractState() { return giftInteractState; }
    }

    /** A suggested phrase of the input's word pager. */
    public static class CommonWords {
        private String title;
        private List<String> contentTips;

        public String getTitle() { return title; }
        public List<String> getContentTips() { return contentTips; }
    }
}
