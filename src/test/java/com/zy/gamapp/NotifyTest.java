/*
 * Sends two chat messages to the signed-in user through the IM manager. With the Mine tab open,
 * the first must show a MessageNotifyDialog whose 回复 opens the chat. After leaving the app, the
 * second must post a system notification and a badge broadcast above zero. Starting the
 * notification's saved intent must open that sender's chat, reset the badge to 0 and clear the
 * notification.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.zy.gamapp.dialogs.MessageNotifyDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import localserver.StoredUser;

/**
 * Job 52: a message that arrives while another screen is open pops up over it and its tap opens the
 * chat; one that arrives while the app is in the background becomes a system notification and the
 * launcher badge counts it; its tap goes through the splash into that chat, and both are cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void messagePopsUpInAppAndNotifiesInTheBackground() {
        StoredUser her = AppDriver.addUser("13900005201", "发消息的她", 2);
        StoredUser other = AppDriver.addUser("13900005203", "另一个她", 2);
        Activity home = AppDriver.toHome("13900005202", "收消息的人");
        // The receiver's id from the IM login, used as the recipient of both messages.
        String me = com.tencent.liteav.login.UserInfo.getInstance().getUserId();
        // Switching to the Mine tab puts another screen in front, where a message must pop up
        // rather than show in a chat.
        home.findViewById(R.id.tabMine).performClick();
        AppDriver.idle();
        V2TIMManager.getMessageManager().sendMessageAs(String.valueOf(her.getUserId()),
                V2TIMManager.getMessageManager().createTextMessage("在吗"), me, null);
        // Any dialog is not enough; the wait needs one whose view tree holds a
        // MessageNotifyDialog.
        AppDriver.waitUntil("the popup", () -> AppDriver.dialog() != null
                && AppDriver.findInstance(AppDriver.dialog().getWindow().getDecorView(), MessageNotifyDialog.class));
        View popup = AppDriver.dialog().getWindow().getDecorView();
        assertTrue(AppDriver.texts(popup).contains("在吗"));
        AppDriver.click(popup, "回复");
        Activity chat = AppDriver.next();
        assertEquals("ChatActivity", chat.getClass().getSimpleName());

        AppDriver.leaveApp();
        // A second sender makes the later chat id check prove that the notification opens this
        // sender's chat, not the first one.
        V2TIMManager.getMessageManager().sendMessageAs(String.valueOf(other.getUserId()),
                V2TIMManager.getMessageManager().createTextMessage("还在吗"), me, null);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        AppDriver.waitUntil("the notification", () -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("还在吗", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The badge broadcast may come after the notification, so it is polled too.
        AppDriver.waitUntil("the badge", () -> badge() > 0);

        // Starting the saved intent of the notification's pending intent stands for a tap on it.
        AppDriver.start(shadowOf(shown.contentIntent).getSavedIntent());
        Activity opened = AppDriver.next();
        assertEquals("ChatActivity", opened.getClass().getSimpleName());
        assertEquals(String.valueOf(other.getUserId()), ((ChatInfo) opened.getIntent().getSerializableExtra("ChatInfo")).getId());
        // badge reads the last broadcast, so 0 here means the count was reset after the chat
        // opened.
        assertEquals(0, badge());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    /** The count of the launcher's last badge broadcast (-1 before any). */
    private static int badge() {
        // Walks the sent broadcasts from newest to oldest and returns the first badge update's
        // count; with no such broadcast the loop ends and -1 is returned.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.get(i).getAction())) return sent.get(i).getIntExtra("badge_count", -1);
        }
        return -1;
    }
}
