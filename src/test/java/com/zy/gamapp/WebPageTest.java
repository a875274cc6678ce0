package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.zy.gamapp.ui.mine.web.WebActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.StoredUser;

/**
 * Job 50: the Mine menu's help entry opens the H5 page on its address, and the page's bridge calls
 * open their screens in the app: a user's profile, a chat with them, the recharge page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void helpPageOpensOnItsAddressAndItsBridgeCallsOpenTheirScreens() {
        StoredUser her = AppDriver.addUser("13900005001", "网页里的她", 2);
        Activity home = AppDriver.toHome("13900005002", "看网页的人");
        WebActivity web = (WebActivity) AppDriver.fromMine(home, "帮助中心");
        assertEquals("帮助与反馈", ((TextView) web.findViewById(R.id.title_tv)).getText().toString());
        String address = shadowOf(web.webView).getLastLoadedUrl();
        assertTrue(address, address.startsWith("https://portal.example/social-front/index.html#/feedback?appName="));

        web.jsBridge.goUserDetail(String.valueOf(her.getUserId()));
        Activity profile = AppDriver.next();
        AppDriver.waitUntil("her profile", () -> ((TextView) profile.findViewById(R.id.user_name)).getText().toString().equals("网页里的她"));

        web.jsBridge.goChatActivity(String.valueOf(her.getUserId()), "网页里的她");
        assertEquals("ChatActivity", AppDriver.next().getClass().getSimpleName());

        web.jsBridge.goRecharge();
        assertEquals("RechargeActivity", AppDriver.next().getClass().getSimpleName());
        assertTrue(web.isFinishing());
    }
}
