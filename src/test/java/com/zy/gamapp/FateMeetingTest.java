package com.zy.gamapp;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.zy.gamapp.dialogs.FateMeetingDialog;
import com.zy.gamapp.ui.chat.chat.ChatActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.StoredUser;

/**
 * Job 8, a fate meeting: two minutes after the app started, the messages tab offers a man a woman
 * the server picked to meet; "chat" opens the chat with her.
 */
@RunWith(RobolectricTestRunner.class)
public class FateMeetingTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void messagesTabOffersAUserToMeet() {
        StoredUser her = AppDriver.addUser("13900000083", "小遇", 2);
        AppDriver.SERVER.getStore().newToken(her);
        Activity home = AppDriver.toHome("13900000084", "阿遇");
        View root = home.getWindow().getDecorView();
        AppDriver.idleFor(121_000);
        AppDriver.click(root, "消息");
        AppDriver.waitUntil("the fate meeting", () -> AppDriver.dialog() instanceof FateMeetingDialog);
        View meeting = AppDriver.dialog().getWindow().getDecorView();
        assertTrue(AppDriver.texts(meeting).contains("小遇"));
        AppDriver.findById(meeting, R.id.positiveBtn).performClick();
        assertTrue(AppDriver.next() instanceof ChatActivity);
    }
}
