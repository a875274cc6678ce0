package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMManager;
import com.zy.gamapp.ui.chat.chat.VoiceFloatingView;
import com.zy.gamapp.ui.chat.videocall.TCVideoCallActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import localserver.CallsData;
import localserver.StoredUser;

/**
 * Jobs 8 and 22: a video call that rings while the app is in the background (the pushed
 * invitation) waits for the user's return and opens the call screen then; answered, the call is
 * made small into the floating window, the user goes elsewhere, and a tap on the window brings the
 * call screen back and the window away; the call's heartbeat keeps it going.
 */
@RunWith(RobolectricTestRunner.class)
public class CallFloatWindowTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
        // the system creates and binds the app's own services, as a device does
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @Test
    public void aCallFromTheBackgroundGoesSmallAndBack() {
        StoredUser caller = AppDriver.addUser("13900002241", "夜里的阿强", 1);
        AppDriver.SERVER.getStore().newToken(caller);
        caller.setDiamonds(100);
        V2TIMManager.Device phone = new V2TIMManager.Device(String.valueOf(caller.getUserId()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity home = AppDriver.toHome("13900002242", "小夜");
        StoredUser me = AppDriver.user("13900002242");

        // he calls while she is in another app: nothing opens until she comes back
        AppDriver.leaveApp();
        JsonObject room = JsonParser.parseString(JsonParser.parseString(AppDriver.request("im", 10, "{\"sendIM\":{\"formUserId\":" + caller.getUserId()
                + ",\"toUserId\":" + me.getUserId() + ",\"type\":1}}")).getAsJsonObject().get("data").getAsString()).getAsJsonObject();
        String invite = "{\"call_type\":2,\"room_id\":" + room.get("roomId").getAsString() + ",\"privateMapKey\":\"" + room.get("privateMapKey").getAsString() + "\"}";
        phone.run(() -> V2TIMManager.getSignalingManager().invite(String.valueOf(me.getUserId()), invite, false, null, 30, null));
        AppDriver.idleFor(1000);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        AppDriver.comeBack(home);
        Activity call = AppDriver.next();
        assertTrue(call instanceof TCVideoCallActivity);
        AppDriver.click(call, R.id.ll_dialing);
        AppDriver.waitUntil("the call to connect", () -> AppDriver.toastShown("通话已接通"));
        assertEquals(100 - CallsData.DEFAULT_PRICE, caller.getDiamonds());

        // made small (she lets the app show over others): the call goes on in the floating window while she is elsewhere
        ShadowSettings.setCanDrawOverlays(true);
        AppDriver.click(call, R.id.iv_video_small);
        AppDriver.waitUntil("the floating window", () -> floatingWindow() != null);
        // the card has its window's shape (wider than high) and lies wholly on the screen, at its right edge
        View card = floatingWindow();
        assertEquals(card.getLayoutParams().width, card.getMeasuredWidth());
        assertEquals(card.getResources().getDisplayMetrics().widthPixels, ((android.view.WindowManager.LayoutParams) card.getLayoutParams()).x + card.getMeasuredWidth());
        AppDriver.leaveApp();
        floatingWindow().performClick();
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TCVideoCallActivity.class.getName(), back.getComponent().getClassName());
        // the call screen is the one running (single in its task), so it comes to the front again
        AppDriver.comeBack(call);
        AppDriver.waitUntil("the floating window to go", () -> floatingWindow() == null);
        // a minute on, the call's heartbeat (its peer named under roomId) keeps it going
        AppDriver.idleFor(60_000);
        assertFalse(call.isFinishing());
    }

    /** The floating call window among the windows the app has added, or null. */
    private static View floatingWindow() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root instanceof VoiceFloatingView && root.isAttachedToWindow()) return root;
        }
        return null;
    }
}
