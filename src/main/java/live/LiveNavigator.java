package live;

import android.content.Context;

import app.live.LiveLauncher;

import com.tencent.liteav.showlive.model.services.room.bean.RoomInfo;

/**
 * The voice-party list's and the two-column live list's name for the live-room launcher
 * (openLiveById, openLiveWithSource; enterLiveRoom and openUserPage as that list calls them).
 */
public class LiveNavigator extends LiveLauncher {

    /** A room of the list: its audience screen, as openLiveRoom opens it. */
    public static void enterLiveRoom(Context context, RoomInfo roomInfo, boolean isFloating) {
        openLiveRoom(context, roomInfo, isFloating);
    }

    /** A followed anchor of the list's top row: the live room that carries the anchor's user id. */
    public static void openUserPage(Context context, String userId) {
        openLiveById(context, userId);
    }
}
