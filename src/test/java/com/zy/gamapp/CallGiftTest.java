package com.zy.gamapp;

import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.CallsData;

/**
 * Jobs 22 and 17: in a running video call the caller opens the gift panel from the call screen
 * and sends the callee a gift; it is paid from his diamonds beside the call's minute and her
 * crystals rise by its worth.
 */
@RunWith(RobolectricTestRunner.class)
public class CallGiftTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aGiftSentInACallIsPaid() {
        AppDriver.Callee her = AppDriver.Callee.inCall("13900002262", "阿杰", 100, "13900002261", "小柔");

        AppDriver.click(her.call, R.id.ll_gift_face);
        AppDriver.waitUntil("the gift panel", () -> AppDriver.dialog() != null
                && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("玫瑰"));
        View panel = AppDriver.dialog().getWindow().getDecorView();
        AppDriver.clickItem(panel, "玫瑰");
        AppDriver.click(panel, "赠送");
        AppDriver.waitUntil("the gift paid", () -> her.caller.getDiamonds() == 100 - CallsData.DEFAULT_PRICE - 10
                && her.user.getCrystals() == CallsData.DEFAULT_PRICE + 10);
    }
}
