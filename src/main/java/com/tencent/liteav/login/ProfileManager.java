package com.tencent.liteav.login;

/**
 * The signed-in user as a call party (UserModel), read from UserInfo each time so that it follows
 * log-ins and profile changes.
 */
public class ProfileManager {
    private static final ProfileManager instance = new ProfileManager();

    public static ProfileManager getInstance() {
        return instance;
    }

    public UserModel getUserModel() {
        UserInfo info = UserInfo.getInstance();
        UserModel model = new UserModel();
        model.userId = info.getUserId();
        model.userSig = info.getUserSig();
        model.userName = info.getName();
        model.userAvatar = info.getAvatar();
        model.phone = info.getPhone();
        return model;
    }
}
