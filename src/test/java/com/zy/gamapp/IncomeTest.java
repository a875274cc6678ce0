/*
 * One test drives the income screen against the local server in a fixed order. It books 50
 * crystals for the user through MoneyData, opens IncomeManActivity and checks the total. It binds
 * a payout account through the dialog, first empty and then typed. It then swaps the handler for
 * root "" code 109 to a failing one before the detail screen opens, restores it, refreshes again,
 * and finally checks that 提现 opens a WebActivity.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.ui.mine.income.IncomeManActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import localserver.MoneyData;
import localserver.Reply;
import localserver.StoredUser;

/**
 * Job 42: the income page shows the crystals a user earned, their records, the Alipay account binding, the full detail
 * (whose refresh, failed once, ends and can be pulled again) and the withdraw page.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void incomeShowsTheCrystalsEarned() {
        StoredUser giver = AppDriver.addUser("13900000421", "送礼人", 1);
        Activity home = AppDriver.toHome("13900000042", "小收");
        StoredUser me = AppDriver.SERVER.getStore().user(Long.valueOf(UserInfo.getInstance().getUserId()));
        // a gift received elsewhere earned 50 crystals, as the server books it
        MoneyData money = AppDriver.SERVER.getStore().part(MoneyData.class, MoneyData::new);
        // Booked before the income screen starts, so its first load already carries the +50 record
        // and the total of 50.
        money.change(me, "crystal", 50, "收到礼物", giver.getUserId());

        Activity income = AppDriver.start(IncomeManActivity.getStartIntent(home));
        AppDriver.waitUntil("the income", () -> AppDriver.texts(income.getWindow().getDecorView()).contains("+50"));
        AppDriver.waitUntil("the shown 50", () -> ((android.widget.TextView) income.findViewById(R.id.crystal_tv)).getText().toString().equals("50"));

        // the Alipay account withdrawals pay to: an empty one is refused before any request, a typed one is kept by the server
        AppDriver.click(income.getWindow().getDecorView(), "绑定支付宝");
        View bind = AppDriver.dialog().getWindow().getDecorView();
        // Submitted with the account field still empty: the app answers with a toast and the
        // server stores no account for the user.
        AppDriver.click(bind, "提交");
        assertEquals("请绑定手机号", AppDriver.toastText());
        assertNull(money.getPayAccounts().get(me.getUserId()));
        ((EditText) bind.findViewById(R.id.account_edit)).setText("xiaoshou@example.com");
        AppDriver.pause();
        AppDriver.click(bind, "提交");
        AppDriver.waitUntil("the bound account", () -> AppDriver.texts(income.getWindow().getDecorView()).contains("支付宝：xiaoshou@example.com"));
        assertEquals("xiaoshou@example.com", money.getPayAccounts().get(me.getUserId()));

        // Keeps the real records handler so it can be put back after the forced failure.
        kotlin.jvm.functions.Function1<localserver.Call, Reply> records = AppDriver.SERVER.handler("", 109);
        AtomicInteger failed = new AtomicInteger();
        // Every call now fails with code 1 and is counted, so the wait below knows the refresh
        // really reached the server.
        AppDriver.SERVER.on("", 109, call -> {
            failed.incrementAndGet();
            return Reply.Companion.fail(1, "网络异常", null);
        });
        AppDriver.click(income.getWindow().getDecorView(), "收益明细");
        Activity detail = AppDriver.next();
        SmartRefreshLayout refresh = detail.findViewById(R.id.refresh_layout);
        // Needs both a failed call and the state back at None, meaning the failure ended the
        // refresh rather than leaving it running.
        AppDriver.waitUntil("the failed refresh ended", () -> failed.get() > 0 && refresh.getState() == RefreshState.None);
        AppDriver.SERVER.on("", 109, records);
        // With the real handler restored, a second refresh must now load the records, showing the
        // layout can refresh again after a failure.
        refresh.autoRefresh();
        AppDriver.waitUntil("the crystal records", () -> AppDriver.texts(detail.getWindow().getDecorView()).contains("收到礼物"));

        AppDriver.click(income.getWindow().getDecorView(), "提现");
        assertEquals("WebActivity", AppDriver.next().getClass().getSimpleName());
    }
}
