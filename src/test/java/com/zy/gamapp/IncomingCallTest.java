package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSignalingListener;
import com.zy.gamapp.ui.chat.videocall.TCVideoCallActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.CallsData;
import localserver.StoredUser;

/**
 * Job 22, the app as the callee: another user's phone dials the signed-in user; the call screen
 * rings; a rejected call ends on the server; an accepted one is paid by the caller per minute and
 * closes when the caller hangs up.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    private static final String[] answer = new String[1];

    @Test
    public void rejectThenAcceptAnIncomingCall() {
        StoredUser caller = AppDriver.addUser("13900000231", "阿强", 1);
        AppDriver.SERVER.getStore().newToken(caller);
        caller.setDiamonds(100);
        CallsData calls = AppDriver.SERVER.getStore().part(CallsData.class, CallsData::new);
        V2TIMManager.Device phone = new V2TIMManager.Device(String.valueOf(caller.getUserId()));
        phone.addSignalingListener(new V2TIMSignalingListener() {
            @Override
            public void onInviteeAccepted(String id, String invitee, String data) {
                answer[0] = "accepted";
            }

            @Override
            public void onInviteeRejected(String id, String invitee, String data) {
                answer[0] = "rejected";
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppDriver.toHome("13900000023", "小丽");
        StoredUser me = AppDriver.user("13900000023");

        // the first call is rejected: the caller's phone hears it, the server ends the call unanswered
        Activity ringing = dial(phone, caller, me);
        AppDriver.click(ringing, R.id.ll_hangup);
        AppDriver.waitUntil("the caller to hear the reject", () -> "rejected".equals(answer[0]));
        AppDriver.waitUntil("the call's end on the server", () -> calls.getRecords().size() == 1);
        assertEquals(1, calls.getRecords().get(0).getEndType());
        assertEquals(100, caller.getDiamonds());

        // the second is accepted: its first minute moves from his diamonds to my crystals
        AppDriver.idleFor(2000);
        ringing = dial(phone, caller, me);
        long roomId = calls.getCalls().keySet().iterator().next();
        AppDriver.click(ringing, R.id.ll_dialing);
        AppDriver.waitUntil("the caller to hear the answer", () -> "accepted".equals(answer[0]));
        AppDriver.waitUntil("the call to connect", () -> AppDriver.toastShown("通话已接通"));
        assertEquals(100 - CallsData.DEFAULT_PRICE, caller.getDiamonds());
        assertEquals(CallsData.DEFAULT_PRICE, me.getCrystals());

        // he hangs up: his phone tells mine, his app tells the server; my call screen closes
        phone.run(() -> V2TIMManager.getSignalingManager().invite(String.valueOf(me.getUserId()), "{\"call_end\":1,\"room_id\":" + roomId + "}", false, null, 0, null));
        AppDriver.request("im", 70, "{\"sendIM\":{\"formUserId\":" + caller.getUserId() + ",\"toUserId\":" + me.getUserId() + ",\"roomId\":" + roomId + ",\"endType\":0}}");
        AppDriver.waitUntil("my call screen to close", ringing::isFinishing);
        assertEquals(2, calls.getRecords().size());
        assertEquals(CallsData.DEFAULT_PRICE, calls.getRecords().get(1).getCost());
    }

    /** His app gets a room from the server, his phone invites me; my call screen rings. */
    private static Activity dial(V2TIMManager.Device phone, StoredUser caller, StoredUser me) {
        answer[0] = null;
        JsonObject room = JsonParser.parseString(JsonParser.parseString(AppDriver.request("im", 10, "{\"sendIM\":{\"formUserId\":" + caller.getUserId()
                + ",\"toUserId\":" + me.getUserId() + ",\"type\":1}}")).getAsJsonObject().get("data").getAsString()).getAsJsonObject();
        String invite = "{\"call_type\":2,\"room_id\":" + room.get("roomId").getAsString() + ",\"privateMapKey\":\"" + room.get("privateMapKey").getAsString() + "\"}";
        phone.run(() -> V2TIMManager.getSignalingManager().invite(String.valueOf(me.getUserId()), invite, false, null, 30, null));
        Activity ringing = AppDriver.next();
        assertTrue(ringing instanceof TCVideoCallActivity);
        return ringing;
    }
}
