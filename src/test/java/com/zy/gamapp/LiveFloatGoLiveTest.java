/*
 * The signed-in user watches another anchor's live room, opens a private chat from that anchor's
 * card, and the room shrinks into an EnFloatingView over the chat. She then starts her own live.
 * Her anchor screen asks before going on, and confirming must leave the watched room, remove the
 * floating view and open her own room on the server. All of these outcomes are checked together in
 * one wait.
 */
package com.zy.gamapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.ui.live.ShowLiveAnchorActivity;
import com.zy.gamapp.ui.live.ShowLiveAudienceActivity;
import com.zy.gamapp.ui.live.floatwindow.EnFloatingView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LiveData;
import localserver.LiveRoomRecord;
import localserver.StoredUser;

/**
 * Job 28, going live with another room in the float window: an anchor who watches a live and
 * writes to its anchor keeps that room in the floating window; her start-live asks first, and
 * confirming leaves that room (the window goes) before her own live starts (AnchorFloatingListener).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveFloatGoLiveTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void goingLiveLeavesTheRoomInTheFloatingWindow() {
        StoredUser other = AppDriver.addUser("13900002891", "主播小窗", 2);
        // liveOnPhone puts the other user live from a separate simulated IM device, giving a room
        // to join. It is closed at the end.
        V2TIMManager.Device otherPhone = AppDriver.liveOnPhone(other);
        Activity home = AppDriver.toHome("13900002892", "主播小开");
        long me = Long.parseLong(UserInfo.getInstance().getUserId());
        LiveData live = AppDriver.SERVER.getStore().part(LiveData.class, LiveData::new);
        // She is registered as an anchor on the server before entering the room. The start-live
        // button is later awaited as visible.
        live.getAnchors().add(me);
        // Camera and audio are granted up front, since her own live starts later in this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        ShowLiveAudienceActivity room = (ShowLiveAudienceActivity) AppDriver.toLiveRoom(home, "主播小窗的直播间");
        // The watched room's record is captured now, keyed by its anchor's user id, so its
        // audience can be checked after she leaves.
        LiveRoomRecord watched = live.getRooms().get(other.getUserId());

        AppDriver.pause();
        room.findViewById(R.id.tvAnchorName).performClick();
        AppDriver.waitUntil("her card", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("私信"));
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "私信");
        Activity chat = AppDriver.next();
        // The driver is told the room is now covered by the chat, which is when the floating view
        // is expected to appear.
        AppDriver.coveredBy(room);
        AppDriver.waitUntil("the window over the chat", () -> AppDriver.findInstance(chat.getWindow().getDecorView(), EnFloatingView.class));

        AppDriver.waitUntil("the start-live button", () -> home.findViewById(R.id.start_live_iv).getVisibility() == android.view.View.VISIBLE);
        AppDriver.click(home, R.id.start_live_iv);
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "开始直播");
        // Her own anchor screen opens first and only then asks to quit the watched room.
        ShowLiveAnchorActivity mine = (ShowLiveAnchorActivity) AppDriver.next();
        AppDriver.waitUntil("the question", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("退出并开播"));
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "退出并开播");
        // All conditions must hold at once: her screen shows "直播中", the server holds a room under
        // her id, she is gone from the watched audience, the audience screen is finishing, and no
        // floating view remains over the chat.
        AppDriver.waitUntil("her live on, the watched room left", () -> AppDriver.texts(mine.getWindow().getDecorView()).contains("直播中")
                && live.getRooms().containsKey(me) && !watched.getAudience().contains(me) && room.isFinishing()
                && !AppDriver.findInstance(chat.getWindow().getDecorView(), EnFloatingView.class));
        otherPhone.close();
    }
}
