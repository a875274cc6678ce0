/*
 * Static holder for openUserCard, whose shown body does nothing with its arguments.
 */
package com.zy.gamapp.ui.live.dialog;

public final class UserCardHelper {

    public static void openUserCard(LiveUserCardDialog.MenuClickListener menuClickListener, String userId, String nickName, String avatarUrl) {
    }

}
