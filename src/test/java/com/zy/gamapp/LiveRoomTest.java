package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.tencent.liteav.login.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LiveData;
import localserver.StoredUser;

/**
 * Job 28: an anchor goes live from the party tab's live page and says a message; a viewer opens
 * the room from the live list, sees the message and sends a gift (diamonds fall, the anchor's
 * crystals rise); a gift above the balance is refused. Both users run in this process, one after
 * the other.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void anchorGoesLiveViewerWatchesAndSendsGifts() {
        Activity home = AppDriver.toHome("13900002801", "主播小美");
        String anchorId = UserInfo.getInstance().getUserId();
        LiveData live = AppDriver.SERVER.getStore().part(LiveData.class, LiveData::new);
        live.getAnchors().add(Long.valueOf(anchorId));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        openLivePage(home);
        AppDriver.waitUntil("the start-live button", () -> home.findViewById(R.id.start_live_iv).getVisibility() == View.VISIBLE);
        AppDriver.click(home, R.id.start_live_iv);
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "开始直播");
        Activity anchor = AppDriver.next();
        AppDriver.waitUntil("the live to start", () -> AppDriver.texts(anchor.getWindow().getDecorView()).contains("直播中"));
        AppDriver.type(anchor, R.id.etMessage, "欢迎来到直播间");
        AppDriver.click(anchor.getWindow().getDecorView(), "发送");
        AppDriver.waitUntil("the anchor's message", () -> shows(anchor, "主播小美: 欢迎来到直播间"));

        Activity viewerHome = AppDriver.switchUser(home, "13900002802", "观众小刚");
        StoredUser viewer = AppDriver.SERVER.getStore().user(Long.valueOf(UserInfo.getInstance().getUserId()));
        StoredUser anchorUser = AppDriver.SERVER.getStore().user(Long.valueOf(anchorId));
        viewer.setDiamonds(30);
        openLivePage(viewerHome);
        AppDriver.waitUntil("the room in the live list", () -> AppDriver.texts(viewerHome.getWindow().getDecorView()).contains("主播小美的直播间"));
        AppDriver.clickItem(viewerHome.getWindow().getDecorView(), "主播小美的直播间");
        Activity room = AppDriver.next();
        AppDriver.waitUntil("the anchor's message in the room", () -> shows(room, ": 欢迎来到直播间"));

        AppDriver.click(room.getWindow().getDecorView(), "礼物");
        AppDriver.waitUntil("the gift panel", () -> AppDriver.texts(room.getWindow().getDecorView()).contains("玫瑰"));
        AppDriver.clickItem(room.getWindow().getDecorView(), "玫瑰");
        AppDriver.click(room.getWindow().getDecorView(), "赠送");
        AppDriver.waitUntil("the gift in the room", () -> shows(room, "观众小刚 送出 玫瑰 x1"));
        assertEquals(20, viewer.getDiamonds());
        assertEquals(10, anchorUser.getCrystals());

        // the harmless mistake: a gift above the balance is refused and nothing moves
        AppDriver.clickItem(room.getWindow().getDecorView(), "跑车");
        AppDriver.click(room.getWindow().getDecorView(), "赠送");
        AppDriver.waitUntil("the refusal", () -> "余额不足，请充值".equals(AppDriver.toastText()));
        assertEquals(20, viewer.getDiamonds());
        assertEquals(10, anchorUser.getCrystals());
    }

    /** The party tab, then its live page. */
    private static void openLivePage(Activity home) {
        AppDriver.click(home.getWindow().getDecorView(), "派对");
        AppDriver.waitUntil("the live page", () -> AppDriver.texts(home.getWindow().getDecorView()).contains("直播"));
        AppDriver.clickTab(home.getWindow().getDecorView(), "直播");
    }

    /** Whether a line of the screen ends with the text (the IM names a sender by its profile) */
    private static boolean shows(Activity screen, String text) {
        return AppDriver.texts(screen.getWindow().getDecorView()).stream().anyMatch(line -> line.endsWith(text));
    }
}
