package com.zy.gamapp;

import android.app.Activity;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.StoredUser;

/**
 * Job 43, the VIP daily reward: the Mine page shows a VIP today's reward; taking it raises their diamonds, and a
 * second tap is refused as already taken.
 */
@RunWith(RobolectricTestRunner.class)
public class VipDailyRewardTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aVipTakesTodaysRewardOnce() {
        Activity home = AppDriver.toHome("13900000031", "阿西");
        StoredUser me = AppDriver.user("13900000031");
        me.setVipUntil(System.currentTimeMillis() + 86_400_000L);
        long diamonds = me.getDiamonds();
        home.findViewById(R.id.tabMine).performClick();
        TextView reward = home.findViewById(R.id.vip_reward_num_tv);
        AppDriver.waitUntil("today's VIP reward", () -> reward.getText().toString().equals("20钻石"));
        AppDriver.click(home, R.id.vip_sign_btn);
        AppDriver.waitUntil("the reward taken", () -> me.getDiamonds() == diamonds + 20);
        AppDriver.waitUntil("the reward's dialog", () -> AppDriver.dialog() != null);
        AppDriver.dialog().dismiss();
        AppDriver.click(home, R.id.vip_sign_btn);
        AppDriver.waitUntil("\"已签到\"", () -> AppDriver.toastShown("已签到"));
    }
}
