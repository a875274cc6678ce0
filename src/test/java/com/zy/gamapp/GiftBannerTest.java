package com.zy.gamapp;

import android.app.Activity;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.StoredUser;

/** Job 6, the home page's gift banner: a gift one user sent another in their chat shows on my home page. */
@RunWith(RobolectricTestRunner.class)
public class GiftBannerTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aGiftSentInAChatShowsOnTheBanner() {
        StoredUser him = AppDriver.addUser("13900000321", "阿亮", 1);
        him.setDiamonds(50);
        StoredUser her = AppDriver.addUser("13900000322", "小雨", 2);
        AppDriver.request("chat", 4, "{\"userId\":\"" + him.getUserId() + "\",\"sendIM\":{\"formUserId\":\"" + him.getUserId()
                + "\",\"toUserId\":\"" + her.getUserId() + "\",\"giftId\":\"2\",\"giftNumber\":\"1\"}}");
        Activity home = AppDriver.toHome("13900000032", "阿东");
        View root = home.getWindow().getDecorView();
        AppDriver.waitUntil("his gift on the banner", () -> AppDriver.texts(root).contains("阿亮 送给 小雨 玫瑰x1"));
    }
}
