package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tencent.liteav.login.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.StoredUser;

/**
 * Job 39: the Messages tab offers a user who never recharged the first-charge bag (the server's first pack
 * and its reward); its Alipay order stays unpaid and the balance as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstChargeBagTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void theFirstChargeBagOrderStaysUnpaid() {
        Activity home = AppDriver.toHome("13900000391", "小首");
        StoredUser me = AppDriver.SERVER.getStore().user(Long.valueOf(UserInfo.getInstance().getUserId()));
        AppDriver.click(home.getWindow().getDecorView(), "消息");
        AppDriver.waitUntil("the first-charge bag", () -> AppDriver.dialog() != null
                && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("充值6元"));
        View bag = AppDriver.dialog().getWindow().getDecorView();
        assertTrue(AppDriver.texts(bag).contains("60钻石"));
        assertTrue(AppDriver.texts(bag).contains("赠送10钻石"));

        AppDriver.click(bag, "充值6元");
        AppDriver.waitUntil("the unpaid answer", () -> String.valueOf(AppDriver.toastText()).startsWith("支付失败"));
        assertEquals(0, me.getDiamonds());
    }
}
