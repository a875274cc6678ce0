package com.zy.gamapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.CallsData;
import localserver.StoredCall;
import localserver.StoredUser;

/**
 * Job 22: a caller whose diamonds pay only the first minute is told so in the call (the server's
 * "-4" notice brings the countdown to the cut and its recharge button), and the call ends when the
 * next minute cannot be paid; the record keeps the one minute paid.
 */
@RunWith(RobolectricTestRunner.class)
public class LowBalanceCallTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aCallEndsWhenTheNextMinuteCannotBePaid() {
        AppDriver.Callee her = AppDriver.Callee.inCall("13900002252", "阿亮", CallsData.DEFAULT_PRICE, "13900002251", "小晴");
        StoredUser caller = her.caller;
        Activity call = her.call;
        long roomId = her.roomId;

        // the first minute took all his diamonds: the call counts down to the cut and offers a recharge
        View tip = call.findViewById(R.id.include_money);
        AppDriver.waitUntil("the low-balance countdown", () -> tip.getVisibility() == View.VISIBLE);
        call.findViewById(R.id.tv_recharge).performClick();
        VoiceCallTest.waitForRechargeDialog();
        AppDriver.dialog().dismiss();

        // he does not recharge: a minute on, her app's heartbeat finds the next minute unpaid, the
        // server ends the call and her app hangs up
        StoredCall running = her.calls.getCalls().get((int) roomId);
        running.setAnsweredAt(running.getAnsweredAt() - 61_000);
        AppDriver.request("im", 23, "{\"sendIM\":{\"roomId\":" + roomId + "}}");
        her.hangUp(caller, roomId);
        AppDriver.waitUntil("his call screen to close", call::isFinishing);
        assertEquals(9, her.record(roomId).getEndType());
        assertEquals(CallsData.DEFAULT_PRICE, her.record(roomId).getCost());
        assertEquals(CallsData.DEFAULT_PRICE, her.user.getCrystals());
    }
}
