/*
 * Keeps the signed-in user's fields in memory and mirrors each one under its own key in the
 * "login_user_info" preferences file. The first getInstance builds the single instance, and its
 * constructor loads every field from that file. After that, getters read only the in-memory copy,
 * and each setter updates the field and then writes the same key that load reads. Changing the
 * user id also resets two resettable lazies in AppRuntimeKt. resetUserInfo empties the file and
 * reloads, so every field falls back to its load default.
 */
package com.tencent.liteav.login;

import com.blankj.utilcode.util.SPUtils;
import com.zy.gamlib.base.constant.AppRuntimeKt;

/**
 * The signed-in user, as Gson writes it out for the H5 page. Every value is written through to preferences, so the
 * session survives a restart; resetUserInfo clears it on logout.
 */
public class UserInfo {
    private static final String SP_NAME = "login_user_info";
    /**
     * volatile is needed for the double-checked locking in getInstance, so that another thread
     * never sees a reference to a partly constructed instance.
     */
    private static volatile UserInfo instance;

    /**
     * transient keeps the preferences handle out of what Gson writes, because Gson skips transient
     * fields by default.
     */
    private final transient SPUtils sp = SPUtils.getInstance(SP_NAME);
    private String userId, userSig, token, name, avatar, phone, gender, age, regData;
    private int newUserFlag;
    private boolean autoLogin;

    private UserInfo() {
        load();
    }

    /** The values kept in preferences */
    private void load() {
        // A missing key reads as its default: an empty string, 0 or false. After a fresh install
        // or a logout, no string field is null.
        userId = sp.getString("userId", "");
        userSig = sp.getString("userSig", "");
        token = sp.getString("token", "");
        name = sp.getString("name", "");
        avatar = sp.getString("avatar", "");
        phone = sp.getString("phone", "");
        gender = sp.getString("gender", "");
        age = sp.getString("age", "");
        regData = sp.getString("regData", "");
        newUserFlag = sp.getInt("newUserFlag", 0);
        autoLogin = sp.getBoolean("autoLogin", false);
    }

    public static UserInfo getInstance() {
        // The first check avoids taking the lock once the instance exists; the second check,
        // inside the lock, stops two racing threads from each building one.
        if (instance == null) {
            synchronized (UserInfo.class) {
                if (instance == null) instance = new UserInfo();
            }
        }
        return instance;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        // Each setter writes under the same key that load reads, so a rename has to change both
        // places.
        sp.put("userId", userId);
        // The per-user data and settings are built afresh for the signed-in id
        AppRuntimeKt.getResettableLazy0().reset();
        // Both resets run after the new id is stored and on every call, even when the id is
        // unchanged.
        AppRuntimeKt.getResettableLazy().reset();
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
        sp.put("userSig", userSig);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        sp.put("token", token);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        sp.put("name", name);
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
        sp.put("avatar", avatar);
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
        sp.put("phone", phone);
    }

    /** "man" or "women". */
    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
        sp.put("gender", gender);
    }

    public boolean isMan() {
        // The constant comes first, so a null gender simply gives false. "women", an empty string
        // or any other value also counts as not man.
        return "man".equals(getGender());
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
        sp.put("age", age);
    }

    public String getRegData() {
        return regData;
    }

    public void setRegData(String regData) {
        this.regData = regData;
        sp.put("regData", regData);
    }

    public int getNewUserFlag() {
        return newUserFlag;
    }

    public void setNewUserFlag(int newUserFlag) {
        this.newUserFlag = newUserFlag;
        // Stored as an int, matching the getInt that load uses; any other type under this key
        // would not load back.
        sp.put("newUserFlag", newUserFlag);
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
        sp.put("autoLogin", autoLogin);
    }

    /** Logout: forgets the signed-in user. */
    public void resetUserInfo() {
        // clear alone would leave the old values in memory; load then re-reads the empty file, so
        // every field takes its default.
        sp.clear();
        load();
    }
}
