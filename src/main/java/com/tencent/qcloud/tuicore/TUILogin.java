package com.tencent.qcloud.tuicore;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.login.UserInfo;

/**
 * The user signed in to the IM kit: the IM login's user id, and the name and avatar the app keeps
 * for the signed-in user.
 */
public final class TUILogin {

    private TUILogin() {
    }

    public static String getUserId() {
        String loginUser = V2TIMManager.getInstance().getLoginUser();
        return loginUser != null && !loginUser.isEmpty() ? loginUser : UserInfo.getInstance().getUserId();
    }

    public static String getNickName() {
        return UserInfo.getInstance().getName();
    }

    public static String getFaceUrl() {
        return UserInfo.getInstance().getAvatar();
    }
}
