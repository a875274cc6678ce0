package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSignalingListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import localserver.CallsData;
import localserver.StoredUser;

/**
 * Job 22: a man calls a woman from the home list's call button; too few diamonds bring the
 * recharge dialog; with enough, her device rings, she answers, the first minute moves from his
 * diamonds to her crystals, he hangs up and the call's record is on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceCallTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void callIsPaidPerMinuteAndRecorded() {
        StoredUser callee = AppDriver.addUser("13900000221", "小美", 2);
        AppDriver.SERVER.getStore().newToken(callee);
        CallsData calls = AppDriver.SERVER.getStore().part(CallsData.class, CallsData::new);
        calls.getCoverVideos().put(callee.getUserId(), AppDriver.SERVER.getBaseUrl() + "/video/1.mp4");
        String[] invite = new String[1];
        V2TIMManager.Device phone = new V2TIMManager.Device(String.valueOf(callee.getUserId()));
        phone.addSignalingListener(new V2TIMSignalingListener() {
            @Override
            public void onReceiveNewInvitation(String id, String inviter, String groupID, List<String> invitees, String data) {
                invite[0] = id;
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        Activity home = AppDriver.toHome("13900000022", "阿强");
        StoredUser caller = AppDriver.user("13900000022");
        View root = home.getWindow().getDecorView();
        AppDriver.click(root, "视频");
        AppDriver.waitUntil("the video-call users", () -> AppDriver.findById(root, R.id.ivVideo) != null);

        // no diamonds: the dial is refused and the recharge dialog shows
        AppDriver.findById(root, R.id.ivVideo).performClick();
        AppDriver.waitUntil("the recharge dialog", () -> AppDriver.dialog() != null
                && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("充值即代表同意《用户充值协议》"));
        AppDriver.dialog().dismiss();

        caller.setDiamonds(100);
        // a moment later (the app ignores a second tap within a second)
        AppDriver.idleFor(2000);
        AppDriver.findById(root, R.id.ivVideo).performClick();
        Activity call = AppDriver.next();
        AppDriver.waitUntil("her phone to ring", () -> invite[0] != null);
        long roomId = calls.getCalls().keySet().iterator().next();
        phone.run(() -> V2TIMManager.getSignalingManager().accept(invite[0], "", null));
        AppDriver.request("im", 11, "{\"sendIM\":{\"formUserId\":" + caller.getUserId() + ",\"toUserId\":" + callee.getUserId() + ",\"roomId\":" + roomId + "}}");
        AppDriver.waitUntil("the call to connect", () -> AppDriver.toastShown("通话已接通"));
        assertEquals(100 - CallsData.DEFAULT_PRICE, caller.getDiamonds());
        assertEquals(CallsData.DEFAULT_PRICE, callee.getCrystals());

        // she hangs up: her phone tells his, her app tells the server
        phone.run(() -> V2TIMManager.getSignalingManager().invite(String.valueOf(caller.getUserId()), "{\"call_end\":1,\"room_id\":" + roomId + "}", false, null, 0, null));
        AppDriver.request("im", 70, "{\"sendIM\":{\"formUserId\":" + callee.getUserId() + ",\"toUserId\":" + caller.getUserId() + ",\"roomId\":" + roomId + ",\"endType\":0}}");
        AppDriver.waitUntil("his call screen to close", call::isFinishing);
        assertEquals(1, calls.getRecords().size());
        assertEquals(CallsData.DEFAULT_PRICE, calls.getRecords().get(0).getCost());
    }
}
