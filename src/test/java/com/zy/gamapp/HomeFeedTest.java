package com.zy.gamapp;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: the home feed lists the users the server holds. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void homeListsTheServersUsers() {
        AppDriver.addUser("13900000061", "林间小鹿", 2);
        Activity home = AppDriver.toHome("13900000006", "小刚");
        AppDriver.waitUntil("the feed", () -> AppDriver.texts(home.getWindow().getDecorView()).contains("林间小鹿"));
    }
}
