package com.zy.gamapp;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Mine tab: it shows my nickname and id as the server holds them. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void mineShowsMyNickname() {
        Activity home = AppDriver.toHome("13900000310", "阿明");
        home.findViewById(R.id.tabMine).performClick();
        AppDriver.waitUntil("my nickname", () -> AppDriver.texts(home.getWindow().getDecorView()).contains("阿明"));
    }
}
