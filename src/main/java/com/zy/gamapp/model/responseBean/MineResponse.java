/*
 * Holds the Mine page as read-only fields: a base-info block, a level block and a family block,
 * then flat counts, levels, flags and switches for the page's entries. Nested blocks and lists are
 * null when absent, and the boxed levels in UserInfoBean need a null check before unboxing. The
 * three nested blocks are Serializable, so each can be passed on alone.
 */
package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The Mine page's data (ac requestId 23): my base info, levels, counts of the like/visit lists
 * and the switches of the page's entries.
 */
public class MineResponse extends BaseResponse<MineResponse> {
    private UserBaseInfoBean userBaseInfo;
    private UserInfoBean userInfo;
    private FamilyBean family;
    private int crystalLevel;
    private int decorateCardLevel;
    private int fullCardLevel;
    private int leftFreeBulletMsgCount;
    private boolean hideMyself;
    private boolean newUser;
    /**
     * A list of Integer exposed as ArrayList rather than List; unboxing a null element would
     * throw.
     */
    private ArrayList<Integer> decorateTypeDot;
    private boolean realHumanAuthPopup;
    private boolean finishedFirstRecharge;
    private boolean showBindInviteCode;
    private boolean bind;
    private int showInvite;
    private String inviteUrl;
    private boolean existBeginnerTask;
    /**
     * The getter is getILikeCount, with the i capitalized.
     */
    private int iLikeCount;
    private int likeMeCount;
    private int viewMeCount;
    private int netizenNum;
    private boolean haveTaskRewardToObtain;
    /**
     * Read through getPoupBindPhone, a get-style getter on a boolean, with the spelling as it
     * stands.
     */
    private boolean poupBindPhone;
    /**
     * nobleShow, crystalShow and crystalTipState are ints, not booleans, so their values are codes
     * to compare rather than flags.
     */
    private int nobleShow;
    private int crystalShow;
    private int crystalTipState;

    /**
     * These getters return the fields as held; lists and nested blocks come back as the same
     * instances, so changing them changes this response.
     */
    public UserBaseInfoBean getUserBaseInfo() { return userBaseInfo; }
    public UserInfoBean getUserInfo() { return userInfo; }
    public FamilyBean getFamily() { return family; }
    public int getCrystalLevel() { return crystalLevel; }
    public int getDecorateCardLevel() { return decorateCardLevel; }
    public int getFullCardLevel() { return fullCardLevel; }
    public int getLeftFreeBulletMsgCount() { return leftFreeBulletMsgCount; }
    public boolean isHideMyself() { return hideMyself; }
    public boolean isNewUser() { return newUser; }
    public ArrayList<Integer> getDecorateTypeDot() { return decorateTypeDot; }
    public boolean isRealHumanAuthPopup() { return realHumanAuthPopup; }
    public boolean isFinishedFirstRecharge() { return finishedFirstRecharge; }
    public boolean isShowBindInviteCode() { return showBindInviteCode; }
    public boolean isBind() { return bind; }
    public int getShowInvite() { return showInvite; }
    public String getInviteUrl() { return inviteUrl; }
    public boolean isExistBeginnerTask() { return existBeginnerTask; }
    public int getILikeCount() { return iLikeCount; }
    public int getLikeMeCount() { return likeMeCount; }
    public int getViewMeCount() { return viewMeCount; }
    public int getNetizenNum() { return netizenNum; }
    public boolean isHaveTaskRewardToObtain() { return haveTaskRewardToObtain; }
    public boolean getPoupBindPhone() { return poupBindPhone; }
    public int getNobleShow() { return nobleShow; }
    public int getCrystalShow() { return crystalShow; }
    public int getCrystalTipState() { return crystalTipState; }

    public static class UserBaseInfoBean implements Serializable {
        private long userId;
        private String nickName;
        private String headImgUrl;
        private int gender;
        private String birthday;
        /**
         * birthday and birthdayOrigin are two separate strings; nothing here converts one into the
         * other.
         */
        private String birthdayOrigin;
        private String city;
        private String familyProvince;
        private String phone;
        private boolean vipChecked;
        private boolean hideLevel;
        private int nickNameStatus;
        /**
         * Null when absent; iterate only after a check.
         */
        private List<DressUp> decorateList;

        public long getUserId() { return userId; }
        public String getNickName() { return nickName; }
        public String getHeadImgUrl() { return headImgUrl; }
        public int getGender() { return gender; }
        public String getBirthday() { return birthday; }
        public String getBirthdayOrigin() { return birthdayOrigin; }
        public String getCity() { return city; }
        public String getFamilyProvince() { return familyProvince; }
        public String getPhone() { return phone; }
        public boolean isVipChecked() { return vipChecked; }
        public boolean isHideLevel() { return hideLevel; }
        public int getNickNameStatus() { return nickNameStatus; }
        public List<DressUp> getDecorateList() { return decorateList; }
    }

    public static class UserInfoBean implements Serializable {
        /**
         * Boxed Integer, not int: an absent level stays null, and assigning it to an int throws a
         * NullPointerException.
         */
        private Integer charmLevel;
        private Integer richLevel;

        public Integer getCharmLevel() { return charmLevel; }
        public Integer getRichLevel() { return richLevel; }
    }

    /**
     * getFamily() returns null when the answer has no family block, so check it before calling
     * getId.
     */
    public static class FamilyBean implements Serializable {
        private int id;
        private String familyName;

        public int getId() { return id; }
        public String getFamilyName() { return familyName; }
    }
}
