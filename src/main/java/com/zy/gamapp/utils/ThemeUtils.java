package com.zy.gamapp.utils;

import com.blankj.utilcode.util.SPUtils;

/**
 * Look switches of the chat screens, kept in the app's preferences.
 */
public class ThemeUtils {
    /** Preference key: group chats draw their title bar over the chat background image. */
    public static final String KEY_TRANSPARENT_TITLE_BAR = "sp_transparent_title_bar";

    /** True unless switched off: group chats show a background image that the title bar lets through. */
    public static boolean isTransparentTitleBar() {
        return SPUtils.getInstance().getBoolean(KEY_TRANSPARENT_TITLE_BAR, true);
    }

    /** Preference key: private chats show the peer's blurred avatar as the chat background. */
    public static final String KEY_CHAT_AVATAR_BACKGROUND = "sp_chat_avatar_background";

    /** True unless switched off: a private chat's background is the peer's blurred avatar. */
    public static boolean isChatBackgroundEnabled() {
        return SPUtils.getInstance().getBoolean(KEY_CHAT_AVATAR_BACKGROUND, true);
    }
}
