package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSignalingListener;
import com.zy.gamapp.ui.chat.videocall.TCAudioCallActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import localserver.CallsData;
import localserver.StoredCall;
import localserver.StoredUser;

/**
 * Job 22, the voice-call screen: he calls her back by voice from a voice call in his records;
 * while she has voice calls turned off the call is refused before it rings; once on, her phone
 * rings, she answers, he pays her price for the minute, then hangs up through the screen's
 * "stay a while" popup and the call's end reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioCallTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void voiceCallBackFromTheRecords() {
        StoredUser her = AppDriver.addUser("13900002221", "小音", 2);
        AppDriver.SERVER.getStore().newToken(her);
        String[] invite = new String[1];
        V2TIMManager.Device phone = new V2TIMManager.Device(String.valueOf(her.getUserId()));
        phone.addSignalingListener(new V2TIMSignalingListener() {
            @Override
            public void onReceiveNewInvitation(String id, String inviter, String groupID, List<String> invitees, String data) {
                invite[0] = id;
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity home = AppDriver.toHome("13900002222", "阿声");
        StoredUser me = AppDriver.user("13900002222");
        me.setDiamonds(100);
        CallsData calls = AppDriver.SERVER.getStore().part(CallsData.class, CallsData::new);
        StoredCall earlier = calls.dial(me, her, 0);
        calls.end(earlier, 1);
        JsonObject voiceOff = new JsonObject();
        voiceOff.addProperty("autoRejectVoiceCall", true);
        calls.getCallSettings().put(her.getUserId(), voiceOff);

        View root = home.getWindow().getDecorView();
        AppDriver.click(root, "消息");
        AppDriver.clickTab(root, "来电");
        AppDriver.waitUntil("the voice call in the records", () -> AppDriver.findById(root, R.id.call_tv) != null);
        AppDriver.findById(root, R.id.call_tv).performClick();
        AppDriver.waitUntil("the refusal", () -> AppDriver.toastShown("对方已关闭通话"));

        voiceOff.addProperty("autoRejectVoiceCall", false);
        AppDriver.idleFor(2000);
        AppDriver.findById(root, R.id.call_tv).performClick();
        Activity call = AppDriver.next();
        assertTrue(call instanceof TCAudioCallActivity);
        AppDriver.waitUntil("her phone to ring", () -> invite[0] != null);
        long roomId = calls.getCalls().keySet().iterator().next();
        phone.run(() -> V2TIMManager.getSignalingManager().accept(invite[0], "", null));
        AppDriver.request("im", 11, "{\"sendIM\":{\"formUserId\":" + me.getUserId() + ",\"toUserId\":" + her.getUserId() + ",\"roomId\":" + roomId + "}}");
        AppDriver.waitUntil("the call to connect", () -> AppDriver.toastShown("通话已接通"));
        assertEquals(100 - CallsData.DEFAULT_PRICE, me.getDiamonds());

        // he hangs up through the "stay a while" popup: the call's end reaches the server
        AppDriver.click(call, R.id.ll_hangup);
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "残忍拒绝");
        AppDriver.waitUntil("his call screen to close", call::isFinishing);
        AppDriver.waitUntil("the call's record", () -> calls.getRecords().size() == 2);
    }
}
