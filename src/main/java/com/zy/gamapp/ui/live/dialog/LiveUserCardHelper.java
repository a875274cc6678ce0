/*
 * Offers one static entry point taking a card-menu listener plus room, user and voice-room ids.
 */
package com.zy.gamapp.ui.live.dialog;

public final class LiveUserCardHelper {

    public static void showUserCard(
            LiveUserCardDialog.MenuClickListener liveUserCardListener,
            String roomId,
            String userId,
            String voiceRoomId) {
    }
}
