/*
 * Sets up a caller with a token, 100 diamonds and an IM device whose listener records a rejection,
 * plus a party room hosted by another user. The test user logs in and enters that room. dial()
 * gets a call room from the server for the caller and has his device send a signaling invitation.
 * The test expects the call to show as a CallNotifyDialog banner over the room. The first call is
 * rejected from the banner, and the caller's listener must hear it. The second call is answered,
 * and the video call screen must start.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSignalingListener;
import com.zy.gamapp.dialogs.CallNotifyDialog;
import com.zy.gamapp.ui.chat.videocall.TCVideoCallActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.StoredParty;
import localserver.StoredUser;

/**
 * Job 52, the call banner: a call that comes while the user sits in a party room shows as a banner
 * over the room instead of the call screen; 拒绝 tells the caller no, 接听 opens the call screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CallBannerTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    /**
     * A one-element array lets the anonymous listener write the answer while the test's wait reads
     * it.
     */
    private static final String[] answer = new String[1];

    @Test
    public void aCallInAPartyRoomShowsAsABanner() {
        StoredUser caller = AppDriver.addUser("13900005221", "打来的阿强", 1);
        AppDriver.SERVER.getStore().newToken(caller);
        caller.setDiamonds(100);
        // The device carries the caller's IM identity by user id, so invitations sent through it
        // come from him.
        V2TIMManager.Device phone = new V2TIMManager.Device(String.valueOf(caller.getUserId()));
        phone.addSignalingListener(new V2TIMSignalingListener() {
            @Override
            public void onInviteeRejected(String id, String invitee, String data) {
                answer[0] = "rejected";
            }
        });
        StoredParty party = AppDriver.party(AppDriver.addUser("13900005222", "开派对的她", 2));
        party.setTitle("周末的晚安派对");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity home = AppDriver.toHome("13900005223", "派对里的人");
        StoredUser me = AppDriver.user("13900005223");
        // Entering the party must land on the room screen; the banner is then expected over it.
        assertEquals("TalkLiveRoomActivity", AppDriver.enterParty(home, "周末的晚安派对").getClass().getSimpleName());

        View banner = dial(phone, caller, me);
        assertTrue(AppDriver.texts(banner).contains("邀请你视频通话"));
        AppDriver.click(banner, "拒绝");
        // Only the listener's onInviteeRejected sets the answer, so this wait proves the reject
        // reached the caller's side.
        AppDriver.waitUntil("the caller to hear the reject", () -> "rejected".equals(answer[0]));

        AppDriver.idleFor(1100);
        banner = dial(phone, caller, me);
        AppDriver.click(banner, "接听");
        assertTrue(AppDriver.next() instanceof TCVideoCallActivity);
    }

    /** His app gets a room from the server and his phone invites me; the banner shows over the room. */
    private static View dial(V2TIMManager.Device phone, StoredUser caller, StoredUser me) {
        // The response's data field is itself a JSON string, so it is parsed twice: once for the
        // envelope, then again for the room object holding roomId and privateMapKey.
        JsonObject room = JsonParser.parseString(JsonParser.parseString(AppDriver.request("im", 10, "{\"sendIM\":{\"formUserId\":" + caller.getUserId()
                + ",\"toUserId\":" + me.getUserId() + ",\"type\":1}}")).getAsJsonObject().get("data").getAsString()).getAsJsonObject();
        // The invitation payload is built by hand from the server's room: businessID av_call,
        // call_type 2, room_id unquoted as a number, and the room's privateMapKey.
        String invite = "{\"businessID\":\"av_call\",\"call_type\":2,\"room_id\":" + room.get("roomId").getAsString()
                + ",\"privateMapKey\":\"" + room.get("privateMapKey").getAsString() + "\"}";
        // Runs under the caller's identity and invites the test user with onlineUserOnly true, no
        // offline push info, a 30-second timeout and no callback.
        phone.run(() -> V2TIMManager.getSignalingManager().invite(String.valueOf(me.getUserId()), invite, true, null, 30, null));
        // Waits until a dialog is showing whose view tree AppDriver.findInstance matches to
        // CallNotifyDialog, so a plain dialog does not pass.
        AppDriver.waitUntil("the call banner", () -> AppDriver.dialog() != null
                && AppDriver.findInstance(AppDriver.dialog().getWindow().getDecorView(), CallNotifyDialog.class));
        // The banner's decor view is returned so the caller of dial can check its texts and tap 拒绝
        // or 接听.
        return AppDriver.dialog().getWindow().getDecorView();
    }
}
