package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.ui.live.ShowLiveAnchorActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.live.LiveLauncher;
import localserver.LiveData;
import localserver.StoredUser;

/**
 * Job 28: an anchor goes live and says a message; a viewer enters the listed room, sees the
 * message and sends a gift (diamonds fall, the anchor's crystals rise); a gift above the balance
 * is refused. Both users run in this process, one after the other.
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
        // LiveFragment's start-live button starts the anchor's room with the last live name
        Activity anchor = AppDriver.start(new Intent(home, ShowLiveAnchorActivity.class).putExtra("liveName", "今晚唱歌"));
        AppDriver.waitUntil("the live to start", () -> AppDriver.texts(anchor.getWindow().getDecorView()).contains("直播中"));
        AppDriver.type(anchor, R.id.etMessage, "欢迎来到直播间");
        AppDriver.click(anchor.getWindow().getDecorView(), "发送");
        AppDriver.waitUntil("the anchor's message", () -> String.join("|", AppDriver.texts(anchor.getWindow().getDecorView())).contains("欢迎来到直播间"));
        LiveData live = AppDriver.SERVER.getStore().part(LiveData.class, LiveData::new);
        assertTrue(live.getRooms().containsKey(Long.valueOf(anchorId)));

        Activity viewerHome = AppDriver.switchUser(home, "13900002802", "观众小刚");
        StoredUser viewer = AppDriver.SERVER.getStore().user(Long.valueOf(UserInfo.getInstance().getUserId()));
        StoredUser anchorUser = AppDriver.SERVER.getStore().user(Long.valueOf(anchorId));
        viewer.setDiamonds(30);
        LiveLauncher.openLiveById(viewerHome, anchorId);
        Activity room = AppDriver.next();
        AppDriver.waitUntil("the anchor's message in the room", () -> String.join("|", AppDriver.texts(room.getWindow().getDecorView())).contains("欢迎来到直播间"));

        AppDriver.click(room.getWindow().getDecorView(), "礼物");
        AppDriver.waitUntil("the gift panel", () -> AppDriver.texts(room.getWindow().getDecorView()).contains("玫瑰"));
        AppDriver.clickItem(room.getWindow().getDecorView(), "玫瑰");
        AppDriver.click(room.getWindow().getDecorView(), "赠送");
        AppDriver.waitUntil("the gift in the room", () -> String.join("|", AppDriver.texts(room.getWindow().getDecorView())).contains("送出 玫瑰 x1"));
        assertEquals(20, viewer.getDiamonds());
        assertEquals(10, anchorUser.getCrystals());

        // the harmless mistake: a gift above the balance is refused and nothing moves
        AppDriver.clickItem(room.getWindow().getDecorView(), "跑车");
        AppDriver.click(room.getWindow().getDecorView(), "赠送");
        AppDriver.waitUntil("the refusal", () -> "余额不足，请充值".equals(AppDriver.toastText()));
        assertEquals(20, viewer.getDiamonds());
        assertEquals(10, anchorUser.getCrystals());
    }
}
