/*
 * Holds the kit's general settings as plain fields, each with a getter and a setter; nothing is
 * validated, so strings stay null, flags false and the app id 0 until set.
 */
package com.tencent.qcloud.tim.uikit.config;

/** General settings of the chat kit, filled by the app before TUIKit.init and by TUIKit on init and login. */
public class GeneralConfig {
    /**
     * The cache directory path, kept as given with no check that it exists.
     */
    private String appCacheDir;
    private boolean showRead;
    private boolean testEnv;
    private boolean supportAVCall;
    /**
     * The IM SDK application id; it stays 0 until set.
     */
    private int sdkAppId;
    private String userId;
    /**
     * The user id and its signature are kept as given, with no check that they belong together.
     */
    private String userSig;
    /**
     * Nickname and face address for the user id, null until set.
     */
    private String userNickname;
    private String userFaceUrl;

    public String getAppCacheDir() {
        return appCacheDir;
    }

    public void setAppCacheDir(String appCacheDir) {
        this.appCacheDir = appCacheDir;
    }

    public boolean isShowRead() {
        return showRead;
    }

    public void setShowRead(boolean showRead) {
        this.showRead = showRead;
    }

    public boolean isTestEnv() {
        return testEnv;
    }

    public void setTestEnv(boolean testEnv) {
        this.testEnv = testEnv;
    }

    public boolean isSupportAVCall() {
        return supportAVCall;
    }

    public void setSupportAVCall(boolean supportAVCall) {
        this.supportAVCall = supportAVCall;
    }

    public int getSDKAppId() {
        return sdkAppId;
    }

    public void setSDKAppId(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getUserFaceUrl() {
        return userFaceUrl;
    }

    public void setUserFaceUrl(String userFaceUrl) {
        this.userFaceUrl = userFaceUrl;
    }
}
