/*
 * Opens the VIP screen from the 我的 tab and buys the default plan twice through the Alipay cashier
 * dialog. With no PayTask.testPayer set, the order stays unpaid: a failure toast shows, and the
 * user has no VIP and no diamonds. With testPayer marking the order paid in MoneyData, the same
 * purchase shows the success dialog. The server then counts the user VIP with 100 diamonds.
 * PayTask.testPayer is static, so it is cleared after each test.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;

import com.alipay.sdk.app.PayTask;
import com.tencent.liteav.login.UserInfo;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.MoneyData;
import localserver.MoneyHandlers;
import localserver.StoredUser;

/** Job 40: buy VIP; an unpaid order leaves the user without VIP, a paid one makes the server count them VIP. */
@RunWith(RobolectricTestRunner.class)
public class BuyVipTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    /**
     * Clearing the static payer keeps later tests in the same JVM from having their orders paid
     * automatically.
     */
    @After
    public void noPayer() {
        PayTask.testPayer = null;
    }

    @Test
    public void unpaidOrderGivesNoVipAndAPaidOneDoes() {
        Activity home = AppDriver.toHome("13900000040", "小会");
        StoredUser me = AppDriver.SERVER.getStore().user(Long.valueOf(UserInfo.getInstance().getUserId()));
        AppDriver.click(home.getWindow().getDecorView(), "我的");
        AppDriver.click(home, R.id.buy_vip_btn);
        Activity vip = AppDriver.next();
        // The plans come from the server, so the test waits for a plan name before buying.
        AppDriver.waitUntil("the plans", () -> AppDriver.texts(vip.getWindow().getDecorView()).contains("1个月会员"));

        buy(vip);
        AppDriver.waitUntil("the failure toast", () -> AppDriver.toastShown("充值失败"));
        // The unpaid order must change nothing on the server: no VIP and no diamonds.
        assertFalse(me.getVip());
        assertEquals(0, me.getDiamonds());

        MoneyData money = AppDriver.SERVER.getStore().part(MoneyData.class, MoneyData::new);
        // The payer gets the order info, extracts its out-trade number with MoneyHandlers, and has
        // MoneyData mark that order paid in the store.
        PayTask.testPayer = info -> money.notifyPaid(AppDriver.SERVER.getStore(), MoneyHandlers.INSTANCE.outTradeNoOf(info));
        AppDriver.idleFor(1000);
        buy(vip);
        AppDriver.waitUntil("the VIP dialog", () -> AppDriver.dialog() != null && String.join("", AppDriver.texts(AppDriver.dialog().getWindow().getDecorView())).contains("恭喜开通1个月会员"));
        // Both the VIP flag and the 100 diamonds are checked on the same server record after the
        // success dialog appears.
        assertTrue(me.getVip());
        assertEquals(100, me.getDiamonds());
    }

    /** Taps the buy button on the default plan and pays with Alipay at the cashier. */
    private static void buy(Activity vip) {
        AppDriver.click(vip.getWindow().getDecorView(), "立即开通");
        // The cashier is the dialog shown after 立即开通; Alipay is picked by clicking its row.
        Dialog cashier = AppDriver.dialog();
        cashier.findViewById(R.id.ali_pay_ll).performClick();
        ((CheckBox) cashier.findViewById(R.id.protocol_cb)).setChecked(true);
        AppDriver.click(cashier.getWindow().getDecorView(), "立即支付");
    }
}
