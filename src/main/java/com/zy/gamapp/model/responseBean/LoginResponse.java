/*
 * Holds what a login returns as read-only fields: the account id and token, the IM signature,
 * flags that decide where the client goes next, and the hosts used for files. It passes its own
 * type to BaseResponse as the type argument and has no setters, so callers only read it.
 */
package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

/**
 * 登录（验证码、token、微信、绑定手机）的返回
 */
public class LoginResponse extends BaseResponse<LoginResponse> {
    private long userId;
    private String token;
    /** IM 登录签名 */
    private String sinVal;
    private String regDate;
    /** 2=资料已完善的老用户，其他值为需要完善资料的新用户 */
    private int newUserFlag;
    /** 0=未设置 1=男 2=女 */
    private int userGender;
    /** 1=已绑定手机号 */
    private int bindPhone;
    private BannedRecord bannedRecord;
    /** 账号注销时间，非空表示账号已注销 */
    private String closedDate;
    private boolean realNameAuthPassed;
    private boolean liveOpenState;
    private String cosFileHost;
    private String getSourceHost;
    private String wechatNickName;
    private String wechatHeadUrl;
    /** 1: the account is in guide (restricted) mode. */
    private int guide;
    /** Whether the moments entrance is shown to this user. */
    private boolean momentShow;

    public long getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getSinVal() {
        return sinVal;
    }

    public String getRegDate() {
        return regDate;
    }

    /**
     * Test for 2 exactly: 0, 1 or any other value all mean the profile still has to be completed.
     */
    public int getNewUserFlag() {
        return newUserFlag;
    }

    public int getUserGender() {
        return userGender;
    }

    /**
     * Returned as an int, so check for 1 rather than for non-zero, since only 1 is defined as
     * bound.
     */
    public int getBindPhone() {
        return bindPhone;
    }

    public BannedRecord getBannedRecord() {
        return bannedRecord;
    }

    public String getClosedDate() {
        return closedDate;
    }

    public boolean isRealNameAuthPassed() {
        return realNameAuthPassed;
    }

    public boolean isLiveOpenState() {
        return liveOpenState;
    }

    public String getCosFileHost() {
        return cosFileHost;
    }

    /**
     * The field itself starts with get, so its getter reads getGetSourceHost.
     */
    public String getGetSourceHost() {
        return getSourceHost;
    }

    public String getWechatNickName() {
        return wechatNickName;
    }

    public String getWechatHeadUrl() {
        return wechatHeadUrl;
    }

    /**
     * An int flag with only 1 defined, so test for 1 rather than for non-zero.
     */
    public int getGuide() {
        return guide;
    }

    public boolean isMomentShow() {
        return momentShow;
    }
}
