package com.tencent.liteav.login;

import com.blankj.utilcode.util.SPUtils;

/**
 * The signed-in user. Every value is written through to preferences, so the session survives a
 * restart; resetUserInfo clears it on logout.
 */
public class UserInfo {
    private static final String SP_NAME = "login_user_info";
    private static volatile UserInfo instance;

    private final SPUtils sp = SPUtils.getInstance(SP_NAME);

    public static UserInfo getInstance() {
        if (instance == null) {
            synchronized (UserInfo.class) {
                if (instance == null) instance = new UserInfo();
            }
        }
        return instance;
    }

    public String getUserId() {
        return sp.getString("userId", "");
    }

    public void setUserId(String userId) {
        sp.put("userId", userId);
    }

    public String getUserSig() {
        return sp.getString("userSig", "");
    }

    public void setUserSig(String userSig) {
        sp.put("userSig", userSig);
    }

    public String getToken() {
        return sp.getString("token", "");
    }

    public void setToken(String token) {
        sp.put("token", token);
    }

    public String getName() {
        return sp.getString("name", "");
    }

    public void setName(String name) {
        sp.put("name", name);
    }

    public String getAvatar() {
        return sp.getString("avatar", "");
    }

    public void setAvatar(String avatar) {
        sp.put("avatar", avatar);
    }

    public String getPhone() {
        return sp.getString("phone", "");
    }

    public void setPhone(String phone) {
        sp.put("phone", phone);
    }

    /** "man" or "women". */
    public String getGender() {
        return sp.getString("gender", "");
    }

    public void setGender(String gender) {
        sp.put("gender", gender);
    }

    public boolean isMan() {
        return "man".equals(getGender());
    }

    public String getAge() {
        return sp.getString("age", "");
    }

    public void setAge(String age) {
        sp.put("age", age);
    }

    public String getRegData() {
        return sp.getString("regData", "");
    }

    public void setRegData(String regData) {
        sp.put("regData", regData);
    }

    public int getNewUserFlag() {
        return sp.getInt("newUserFlag", 0);
    }

    public void setNewUserFlag(int newUserFlag) {
        sp.put("newUserFlag", newUserFlag);
    }

    public boolean isAutoLogin() {
        return sp.getBoolean("autoLogin", false);
    }

    public void setAutoLogin(boolean autoLogin) {
        sp.put("autoLogin", autoLogin);
    }

    /** Logout: forgets the signed-in user. */
    public void resetUserInfo() {
        sp.clear();
    }
}
