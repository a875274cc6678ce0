/*
 * Signs in, opens the noble screen and opens the price sheet for a title, then pays for 12 months
 * by Alipay, which fails. The store's orders must hold an unpaid order of 360 for the user, and no
 * noble entry for them. A second noble screen then opens the sheet and is recreated, and the
 * sheet's fragment must be gone afterwards.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.ui.noble.NobleActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.MoneyData;

/** Job 41: the noble titles and prices the server holds; an order through Alipay left unpaid gives no title; the price sheet closes when the screen is made again. */
@RunWith(RobolectricTestRunner.class)
public class NobleTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void anUnpaidNobleOrderGivesNoTitle() {
        Activity home = AppDriver.toHome("13900000041", "小贵");
        // Parsed to a long so that it compares with the orders' user ids and keys the nobles map.
        long me = Long.parseLong(UserInfo.getInstance().getUserId());
        Activity noble = AppDriver.start(new Intent(home, NobleActivity.class));
        AppDriver.waitUntil("the titles", () -> AppDriver.texts(noble.getWindow().getDecorView()).contains("立即开通"));

        AppDriver.click(noble, R.id.rightOpen);
        AppDriver.waitUntil("the prices", () -> AppDriver.dialog() != null);
        Dialog pay = AppDriver.dialog();
        assertTrue(AppDriver.texts(pay.getWindow().getDecorView()).contains("开通骑士贵族"));
        AppDriver.click(pay.getWindow().getDecorView(), "12个月");
        AppDriver.pause();
        pay.findViewById(R.id.alipayBtn).performClick();
        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // throwing.
        AppDriver.waitUntil("the failure toast", () -> String.valueOf(AppDriver.toastText()).startsWith("支付失败"));
        MoneyData money = AppDriver.SERVER.getStore().part(MoneyData.class, MoneyData::new);
        // The 12-month choice must be stored as an order priced "360", kept unpaid after the
        // failed payment.
        assertTrue(money.getOrders().values().stream().anyMatch(o -> o.getUserId() == me && o.getPrice().equals("360") && !o.getPaid()));
        assertNull(money.getNobles().get(me));

        // the screen made again with the price sheet open, as on a rotation: the screen comes back, the sheet closed
        AppCompatActivity next = (AppCompatActivity) AppDriver.start(new Intent(home, NobleActivity.class));
        AppDriver.waitUntil("the titles again", () -> AppDriver.texts(next.getWindow().getDecorView()).contains("立即开通"));
        AppDriver.click(next, R.id.rightOpen);
        // The sheet is found by its fragment tag, the same one that must be gone after recreation.
        AppDriver.waitUntil("the prices again", () -> next.getSupportFragmentManager().findFragmentByTag("NoblePayBottomSheetDialogFragment") != null);
        AppCompatActivity again = (AppCompatActivity) AppDriver.recreate(next);
        AppDriver.waitUntil("the sheet closed", () -> again.getSupportFragmentManager().findFragmentByTag("NoblePayBottomSheetDialogFragment") == null);
    }
}
