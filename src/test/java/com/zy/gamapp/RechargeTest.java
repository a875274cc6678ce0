/*
 * Tests diamond recharge from the Mine tab, with the Alipay payment answered in-process through
 * the static PayTask.testPayer. The first purchase runs with no payer set, so the order stays
 * unpaid: the failure toast shows, and both the stored and displayed balances stay at 0. The
 * second installs a payer that marks the order paid in MoneyData, so the balance becomes 70 (the
 * 60-diamond pack plus the 10-diamond first-recharge bonus), shown in a success dialog and as a
 * +70 record in the diamond details. payFirstPack is the shared path through the pack list and the
 * cashier dialog.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.MoneyData;
import localserver.MoneyHandlers;
import localserver.StoredUser;

/** Job 39: recharge diamonds; an unpaid Alipay order leaves the balance, a paid one raises it. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @After
    public void noPayer() {
        // testPayer is static, so a payer left set here would keep answering orders in later
        // tests.
        PayTask.testPayer = null;
    }

    @Test
    public void unpaidOrderKeepsTheBalanceAndAPaidOneRaisesIt() {
        Activity home = AppDriver.toHome("13900000039", "小充");
        // The stored user is looked up by the signed-in id, so the asserts read the server's
        // balance rather than the screen.
        StoredUser me = AppDriver.SERVER.getStore().user(Long.valueOf(com.tencent.liteav.login.UserInfo.getInstance().getUserId()));
        // from the Mine menu
        AppDriver.click(home.getWindow().getDecorView(), "我的");
        AppDriver.click(home, R.id.itemRecharge);
        Activity recharge = AppDriver.next();
        TextView balance = recharge.findViewById(R.id.diamond_balance_tv);
        // "￥6" appearing marks the pack list as loaded; the balance text must still read "0" at
        // that point.
        AppDriver.waitUntil("the packs", () -> AppDriver.texts(recharge.getWindow().getDecorView()).contains("￥6"));
        assertEquals("0", balance.getText().toString());

        // the Alipay stand-in answers unpaid: the app says so and the balance stays
        payFirstPack(recharge);
        AppDriver.waitUntil("the failure toast", () -> AppDriver.toastShown("充值失败"));
        // Waiting until no dialog is open ensures the cashier is gone before the second purchase
        // opens a new one.
        AppDriver.waitUntil("the page reloaded", () -> AppDriver.dialog() == null);
        assertEquals(0, me.getDiamonds());
        assertEquals("0", balance.getText().toString());

        // a test pays the order, as the payment service's notice would: 60 diamonds and the first-recharge 10
        MoneyData money = AppDriver.SERVER.getStore().part(MoneyData.class, MoneyData::new);
        // The payer pulls the out-trade number from the order info and marks that order paid in
        // the store, so the server credits it before the app checks the result.
        PayTask.testPayer = info -> money.notifyPaid(AppDriver.SERVER.getStore(), MoneyHandlers.INSTANCE.outTradeNoOf(info));
        payFirstPack(recharge);
        // getText() returns a CharSequence, hence contentEquals instead of equals.
        AppDriver.waitUntil("the new balance", () -> "70".contentEquals(balance.getText()));
        assertEquals(70, me.getDiamonds());
        AppDriver.waitUntil("the success dialog", () -> AppDriver.dialog() != null
                && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("70钻石已存入余额"));
        AppDriver.dialog().dismiss();

        // the balance's records
        AppDriver.click(recharge.getWindow().getDecorView(), "钻石明细");
        Activity details = AppDriver.next();
        AppDriver.waitUntil("the record", () -> AppDriver.texts(details.getWindow().getDecorView()).contains("+70"));
        assertTrue(AppDriver.texts(details.getWindow().getDecorView()).contains("充值"));
    }

    /** Agrees to the terms, taps the first pack and pays with Alipay at the cashier. */
    static void payFirstPack(Activity recharge) {
        // One second of queued work runs first, so the list and terms box are settled when this is
        // reused for the second purchase.
        AppDriver.idleFor(1000);
        ((CheckBox) recharge.findViewById(R.id.never_remind_cb)).setChecked(true);
        RecyclerView packs = recharge.findViewById(R.id.recharge_list_rv);
        // Position 0 is the first pack; idle() lets the cashier dialog open before dialog() reads
        // it.
        packs.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppDriver.idle();
        Dialog cashier = AppDriver.dialog();
        // Alipay is chosen and the protocol box checked before 确认充值, which the cashier needs both
        // of.
        cashier.findViewById(R.id.ali_pay_ll).performClick();
        ((CheckBox) cashier.findViewById(R.id.protocol_cb)).setChecked(true);
        AppDriver.click(cashier.getWindow().getDecorView(), "确认充值");
    }
}
