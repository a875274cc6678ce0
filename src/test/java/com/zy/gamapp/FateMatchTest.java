package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.tencent.imsdk.v2.V2TIMManager;
import com.zy.gamapp.ui.chat.videocall.TCVideoCallActivity;
import com.zy.gamapp.ui.home.homefragment.FateMatchActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.CallsData;
import localserver.StoredCall;
import localserver.StoredUser;

/**
 * Job 8: a man opens the fate match from Home's top entry; with too few diamonds the match is
 * refused with the "余额不足" dialog; with enough, the server pairs him with the woman waiting for
 * a match, her phone invites him, he answers and pays the fate rate.
 */
@RunWith(RobolectricTestRunner.class)
public class FateMatchTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void matchIsRefusedWithoutDiamondsThenPairsAndCalls() {
        StoredUser her = AppDriver.addUser("13900000081", "小雨", 2);
        AppDriver.SERVER.getStore().newToken(her);
        CallsData calls = AppDriver.SERVER.getStore().part(CallsData.class, CallsData::new);
        // her app starts a match first: the server holds her as waiting
        AppDriver.request("im", 60, "{\"userId\":" + her.getUserId() + ",\"sendIM\":{\"type\":\"1\"}}");
        V2TIMManager.Device phone = new V2TIMManager.Device(String.valueOf(her.getUserId()));
        AppDriver.SERVER.getStore().addHomeTop("video_match", "缘分配对", 0, "");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity home = AppDriver.toHome("13900000082", "阿杰");
        StoredUser me = AppDriver.user("13900000082");

        // no diamonds: the match is refused and the recharge offer shows
        Activity match = openFateMatch(home);
        AppDriver.waitUntil("the low-balance dialog", () -> AppDriver.dialog() != null
                && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("余额不足"));
        assertEquals("钻石不足", AppDriver.toastText());
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "暂不需要");
        assertTrue(match.isFinishing());
        assertEquals(1, calls.getFateWaiting().size());

        // with diamonds: paired with her, the match screen waits for her call
        me.setDiamonds(100);
        AppDriver.idleFor(2000);
        match = openFateMatch(home);
        View root = match.getWindow().getDecorView();
        AppDriver.waitForText(root, "后台等待");
        assertEquals(0, calls.getFateWaiting().size());
        StoredCall call = calls.getCalls().values().iterator().next();
        assertEquals(me, call.getCaller());

        // her phone invites him to the room the server made; he answers and pays the fate rate
        String invite = "{\"call_type\":2,\"room_id\":" + call.getRoomId() + ",\"privateMapKey\":\"" + call.getPrivateMapKey() + "\"}";
        phone.run(() -> V2TIMManager.getSignalingManager().invite(String.valueOf(me.getUserId()), invite, false, null, 30, null));
        Activity ringing = AppDriver.next();
        assertTrue(ringing instanceof TCVideoCallActivity);
        AppDriver.click(ringing, R.id.ll_dialing);
        AppDriver.waitUntil("the call to connect", () -> AppDriver.toastShown("通话已接通"));
        assertEquals(100 - CallsData.DEFAULT_PRICE, me.getDiamonds());
        assertEquals(CallsData.DEFAULT_PRICE, her.getCrystals());
    }

    private static Activity openFateMatch(Activity home) {
        Activity match = AppDriver.toFateMatch(home);
        assertTrue(match instanceof FateMatchActivity);
        return match;
    }
}
