package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
 * next minute cannot be paid; the record keeps the one minute paid. The notice comes online: his Messages tab has
 * no "-4" row.
 */
@RunWith(RobolectricTestRunner.class)
public class LowBalanceCallTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aCallEndsWhenTheNextMinuteCannotBePaid() {
        Activity home = AppDriver.toHome("13900002252", "阿亮");
        StoredUser caller = AppDriver.user("13900002252");
        caller.setDiamonds(CallsData.DEFAULT_PRICE);
        AppDriver.Callee her = new AppDriver.Callee("13900002251", "小晴");
        Activity call = her.calledFrom(home, caller);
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

        // the notice came online: his Messages tab shows his chat with her, no row of "-4"
        AppDriver.backTo(home);
        View list = home.getWindow().getDecorView();
        AppDriver.click(list, "消息");
        AppDriver.waitForText(list, "小晴");
        assertFalse(AppDriver.texts(list).toString(), AppDriver.texts(list).contains("-4"));
    }
}
