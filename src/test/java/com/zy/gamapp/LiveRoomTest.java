package com.zy.gamapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.login.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.ProfilesData;
import localserver.StoredUser;

/**
 * Job 28, the viewer's side: an anchor is live on her own phone and has said a message; the viewer
 * opens the room from the party tab's live list, sees the message and sends a gift (diamonds fall,
 * the anchor's crystals rise, the panel shows the balance left); a gift above the balance is refused. A tap on her message opens
 * her card, where he follows her.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void viewerWatchesAnAnchorsLiveAndSendsGifts() {
        StoredUser anchorUser = AppDriver.addUser("13900002801", "主播小美", 2);
        V2TIMManager.Device anchorPhone = AppDriver.liveOnPhone(anchorUser);
        anchorPhone.run(() -> V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("欢迎来到直播间"),
                null, String.valueOf(anchorUser.getUserId()), 0, false, null, null));

        Activity viewerHome = AppDriver.toHome("13900002802", "观众小刚");
        StoredUser viewer = AppDriver.SERVER.getStore().user(Long.valueOf(UserInfo.getInstance().getUserId()));
        viewer.setDiamonds(30);
        Activity room = AppDriver.toLiveRoom(viewerHome, "主播小美的直播间");
        AppDriver.waitUntil("the anchor's message in the room", () -> shows(room, ": 欢迎来到直播间"));

        AppDriver.click(room.getWindow().getDecorView(), "礼物");
        AppDriver.waitUntil("the gift panel", () -> AppDriver.texts(room.getWindow().getDecorView()).contains("玫瑰"));
        AppDriver.clickItem(room.getWindow().getDecorView(), "玫瑰");
        AppDriver.click(room.getWindow().getDecorView(), "赠送");
        AppDriver.waitUntil("the gift in the room", () -> shows(room, "观众小刚 送出 玫瑰 x1"));
        assertEquals(20, viewer.getDiamonds());
        assertEquals(10, anchorUser.getCrystals());
        AppDriver.waitUntil("the panel's balance", () -> ((TextView) room.findViewById(R.id.tvBalance)).getText().toString().equals("20"));

        // the harmless mistake: a gift above the balance is refused and nothing moves
        AppDriver.clickItem(room.getWindow().getDecorView(), "跑车");
        AppDriver.click(room.getWindow().getDecorView(), "赠送");
        AppDriver.waitUntil("the refusal", () -> AppDriver.toastShown("余额不足，请充值"));
        assertEquals(20, viewer.getDiamonds());
        assertEquals(10, anchorUser.getCrystals());

        // the anchor's line opens her card, where the viewer follows her
        AppDriver.pause();
        android.widget.LinearLayout lines = room.findViewById(R.id.llMessages);
        for (int i = 0; i < lines.getChildCount(); i++) {
            TextView line = (TextView) lines.getChildAt(i);
            if (line.getText().toString().endsWith(": 欢迎来到直播间")) line.performClick();
        }
        AppDriver.waitUntil("her card", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("ID:" + anchorUser.getUserId()));
        View card = AppDriver.dialog().getWindow().getDecorView();
        AppDriver.click(card, "关注");
        ProfilesData profiles = AppDriver.SERVER.getStore().part(ProfilesData.class, ProfilesData::new);
        AppDriver.waitUntil("she is followed", () -> profiles.follows(viewer.getUserId(), anchorUser.getUserId()) && AppDriver.texts(card).contains("已关注"));
        anchorPhone.close();
    }

    /** Whether a line of the screen ends with the text (the IM names a sender by its profile) */
    private static boolean shows(Activity screen, String text) {
        return AppDriver.texts(screen.getWindow().getDecorView()).stream().anyMatch(line -> line.endsWith(text));
    }
}
