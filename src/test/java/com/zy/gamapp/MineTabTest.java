package com.zy.gamapp;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The Mine tab: my nickname and my counts as the server holds them. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    /** A user who visited my profile and followed me counts as my fan and my visitor; I follow no one. */
    @Test
    public void mineShowsMyNicknameAndCounts() {
        localserver.StoredUser me = AppDriver.addUser("13900000310", "阿明", 1);
        localserver.StoredUser fan = AppDriver.addUser("13900000312", "小粉", 2);
        String as = "{\"userId\":\"" + fan.getUserId() + "\",\"userLike\":{\"targetUserId\":\"" + me.getUserId() + "\",\"likeType\":1}}";
        AppDriver.request("", 137, as);
        AppDriver.request("", 18, as);
        Activity home = AppDriver.toHome("13900000310", "阿明");
        home.findViewById(R.id.tabMine).performClick();
        AppDriver.waitUntil("my nickname", () -> AppDriver.texts(home.getWindow().getDecorView()).contains("阿明"));
        TextView fans = home.findViewById(R.id.who_like_me_number);
        TextView visitors = home.findViewById(R.id.who_looked_me_number);
        AppDriver.waitUntil("one fan and one visitor", () -> fans.getText().toString().equals("1") && visitors.getText().toString().equals("1"));
        assertEquals("0", ((TextView) home.findViewById(R.id.my_liked_number)).getText().toString());
        // never recharged: the first-charge badge shows
        assertEquals(View.VISIBLE, home.findViewById(R.id.first_charge).getVisibility());
    }
}
