package com.zy.gamapp;

import android.app.Activity;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The Mine page's first-charge badge (ac 23's finishedFirstRecharge); MineTabTest sees it on a user who never recharged. */
@RunWith(RobolectricTestRunner.class)
public class FirstChargeBadgeTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    /** After a paid recharge (the payment service's notice, sent here by the test) the Mine page shows no first-charge badge. */
    @Test
    public void firstChargeBadgeGoneAfterAPaidRecharge() {
        localserver.StoredUser me = AppDriver.addUser("13900000314", "阿充", 1);
        localserver.MoneyData money = AppDriver.server().getStore().part(localserver.MoneyData.class, localserver.MoneyData::new);
        AppDriver.request("", 26, "{\"userId\":\"" + me.getUserId() + "\",\"userRechargeRecord\":{\"rechargeConfigId\":\""
                + money.getPacks().get(0).getId() + "\",\"rechargeType\":\"1\"}}");
        localserver.RechargeOrder order = money.getOrders().values().stream().filter(o -> o.getUserId() == me.getUserId()).findFirst().get();
        assertTrue(money.notifyPaid(AppDriver.server().getStore(), order.getOutTradeNo()));
        Activity home = AppDriver.toHome("13900000314", "阿充");
        home.findViewById(R.id.tabMine).performClick();
        View badge = home.findViewById(R.id.first_charge);
        AppDriver.waitUntil("no first-charge badge", () -> badge.getVisibility() == View.GONE);
    }
}
