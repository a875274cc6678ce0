/*
 * Parsed reply of the login-state check. It holds the current user's basic profile in the nested
 * BaseInfo, the ban record, and a set of restriction flags and feature switches. Everything is
 * read-only, so values stay exactly as the server sent them. The switches are ints rather than
 * booleans, and the new-user gift amounts are strings shown as sent.
 */
package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.io.Serializable;

/**
 * 登录态校验（request 37）的返回：当前用户的基本资料、封禁记录和各项开关
 */
public class CheckTokenBean extends BaseResponse<CheckTokenBean> {
    private BaseInfo baseInfo;
    /**
     * Returned as parsed, so it is null when the reply has no ban record; check before reading it.
     */
    private BannedRecord bannedRecord;
    /**
     * userRestricted and userRestrictedPart are separate booleans; neither one is derived from the
     * other.
     */
    private boolean userRestricted;
    private boolean userRestrictedPart;
    private boolean realityAuth;
    private boolean realNameAuthPassed;
    private boolean phoneAuthRestrict;
    private boolean pay;
    /**
     * These switches are ints, so callers compare them with specific values instead of treating
     * them as true or false.
     */
    private int sayHelloSwitch;
    private int sayHelloSetting;
    private int showInvite;
    private int guide;
    private int noteOpenSwitch;
    private int onlineSwitch;
    private String inviteUrl;
    /** The new user's gifts the beginner popup (NewUserDialog) shows: diamonds, free messages and call minutes */
    private String freeMoney;
    /**
     * freeTextNum and freeCallNum, like freeMoney, are strings, so they are displayed as sent and
     * have to be parsed before any arithmetic.
     */
    private String freeTextNum;
    private String freeCallNum;
    private boolean showBeginnerPopupWindow;

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    public BannedRecord getBannedRecord() {
        return bannedRecord;
    }

    public boolean isUserRestricted() {
        return userRestricted;
    }

    public boolean isUserRestrictedPart() {
        return userRestrictedPart;
    }

    public boolean isRealityAuth() {
        return realityAuth;
    }

    public boolean isRealNameAuthPassed() {
        return realNameAuthPassed;
    }

    public boolean isPhoneAuthRestrict() {
        return phoneAuthRestrict;
    }

    public boolean isPay() {
        return pay;
    }

    public int getSayHelloSwitch() {
        return sayHelloSwitch;
    }

    public int getSayHelloSetting() {
        return sayHelloSetting;
    }

    public int getShowInvite() {
        return showInvite;
    }

    public int getGuide() {
        return guide;
    }

    public int getNoteOpenSwitch() {
        return noteOpenSwitch;
    }

    public int getOnlineSwitch() {
        return onlineSwitch;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public String getFreeMoney() {
        return freeMoney;
    }

    public String getFreeTextNum() {
        return freeTextNum;
    }

    public String getFreeCallNum() {
        return freeCallNum;
    }

    public boolean isShowBeginnerPopupWindow() {
        return showBeginnerPopupWindow;
    }

    /** 当前用户的基本资料 */
    public static class BaseInfo implements Serializable {
        /** 0=未选择 1=男 2=女 */
        private int gender;
        /**
         * BaseInfo is Serializable, so the profile can be passed on by itself; all of its fields
         * are read-only.
         */
        private String nickName;
        private String headImgUrl;
        private boolean vipChecked;

        public int getGender() {
            return gender;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public boolean isVipChecked() {
            return vipChecked;
        }
    }
}
