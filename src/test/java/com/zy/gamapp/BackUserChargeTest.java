package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.tencent.liteav.login.UserInfo;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.BalanceRecord;
import localserver.MoneyData;
import localserver.MoneyHandlers;
import localserver.StoredUser;

/**
 * Job 39: a user whose last recharge is a month old is offered the recall bag on the Messages tab
 * (300 diamonds and 100 on top for 30 yuan); once the order is paid the diamonds reach the balance and
 * the bag is no longer offered.
 */
@RunWith(RobolectricTestRunner.class)
public class BackUserChargeTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @After
    public void noPayer() {
        PayTask.testPayer = null;
    }

    @Test
    public void aBackUserBuysTheRecallBag() {
        Activity home = AppDriver.toHome("13900000392", "小回");
        StoredUser me = AppDriver.SERVER.getStore().user(Long.valueOf(UserInfo.getInstance().getUserId()));
        MoneyData money = AppDriver.SERVER.getStore().part(MoneyData.class, MoneyData::new);
        String monthAgo = java.time.LocalDate.now().minusDays(30) + " 10:00:00";
        money.getRecords().add(new BalanceRecord(me.getUserId(), "diamond", 60, "充值", 0, monthAgo));

        AppDriver.click(home.getWindow().getDecorView(), "消息");
        AppDriver.waitUntil("the recall bag", () -> AppDriver.dialog() != null
                && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("300钻石"));
        View bag = AppDriver.dialog().getWindow().getDecorView();
        assertTrue(AppDriver.texts(bag).contains("赠送100钻石"));
        assertTrue(String.join("", AppDriver.texts(bag)).contains("购买可得价值40元好礼"));

        // a test pays the order, as the payment service's notice would
        PayTask.testPayer = info -> money.notifyPaid(AppDriver.SERVER.getStore(), MoneyHandlers.INSTANCE.outTradeNoOf(info));
        AppDriver.click(bag, "立即支付");
        AppDriver.waitUntil("the diamonds", () -> me.getDiamonds() == 400);
        AppDriver.waitUntil("the bag closed", () -> AppDriver.dialog() == null);
        assertFalse(AppDriver.request("", 161, "{\"userId\":\"" + me.getUserId() + "\",\"type\":3}").contains("rechargeConfig"));
        assertEquals(400, me.getDiamonds());
    }
}
