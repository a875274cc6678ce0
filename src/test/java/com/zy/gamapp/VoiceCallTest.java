package com.zy.gamapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.CallsData;
import localserver.StoredUser;

/**
 * Job 22: a man calls a woman from the home list's call button; too few diamonds bring the
 * recharge dialog; with enough, her device rings, she answers, the first minute moves from his
 * diamonds to her crystals, she hangs up and the call's record is on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceCallTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void callIsPaidPerMinuteAndRecorded() {
        AppDriver.Callee her = new AppDriver.Callee("13900000221", "小美");
        Activity home = AppDriver.toHome("13900000022", "阿强");
        StoredUser caller = AppDriver.user("13900000022");
        View root = AppDriver.Callee.videoCallUsers(home);

        // no diamonds: the dial is refused and the recharge dialog shows
        AppDriver.findById(root, R.id.ivVideo).performClick();
        waitForRechargeDialog();
        AppDriver.dialog().dismiss();

        caller.setDiamonds(100);
        // a moment later (the app ignores a second tap within a second)
        AppDriver.idleFor(2000);
        AppDriver.findById(root, R.id.ivVideo).performClick();
        Activity call = AppDriver.next();
        long roomId = her.answer(caller);
        assertEquals(100 - CallsData.DEFAULT_PRICE, caller.getDiamonds());
        assertEquals(CallsData.DEFAULT_PRICE, her.user.getCrystals());

        // she hangs up: her phone tells his, her app tells the server
        her.hangUp(caller, roomId);
        AppDriver.request("im", 70, "{\"sendIM\":{\"formUserId\":" + her.user.getUserId() + ",\"toUserId\":" + caller.getUserId() + ",\"roomId\":" + roomId + ",\"endType\":0}}");
        AppDriver.waitUntil("his call screen to close", call::isFinishing);
        assertEquals(CallsData.DEFAULT_PRICE, her.record(roomId).getCost());
    }

    static void waitForRechargeDialog() {
        AppDriver.waitUntil("the recharge dialog", () -> AppDriver.dialog() != null
                && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("充值即代表同意《用户充值协议》"));
    }
}
