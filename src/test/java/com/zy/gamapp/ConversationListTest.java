package com.zy.gamapp;

import android.app.Activity;
import android.view.View;

import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.StoredUser;

/** Job 15: the Messages tab lists my conversations from the IM, with the last message (a custom one by its kind, a guard invitation opening the guard dialog from the chat) and its unread count. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aMessageFromAnotherUserShowsInMyList() {
        StoredUser other = AppDriver.addUser("13900000151", "晚风", 2);
        Activity home = AppDriver.toHome("13900000015", "小明");
        View root = home.getWindow().getDecorView();
        String me = com.tencent.liteav.login.UserInfo.getInstance().getUserId();
        V2TIMManager.getMessageManager().sendMessageAs(String.valueOf(other.getUserId()),
                V2TIMManager.getMessageManager().createTextMessage("今晚有空吗"), me, null);

        AppDriver.click(root, "消息");
        AppDriver.waitUntil("the message in the list", () -> AppDriver.texts(root).contains("今晚有空吗"));
        java.util.List<String> texts = AppDriver.texts(root);
        int at = texts.indexOf("今晚有空吗");
        org.junit.Assert.assertTrue("unread count shown: " + texts, texts.subList(at, texts.size()).contains("1"));

        // a custom message (she invites me to guard her) shows by its kind, as the message popup names it; in the
        // chat its tap opens the guard dialog
        V2TIMManager.getMessageManager().sendMessageAs(String.valueOf(other.getUserId()), V2TIMManager.getMessageManager()
                .createCustomMessage("{\"customType\":6,\"id\":\"1\",\"content\":\"守护\"}".getBytes()), me, null);
        AppDriver.waitUntil("the custom message's kind in the list", () -> AppDriver.texts(root).contains("[邀请你守护]"));
        AppDriver.clickItem(root, "[邀请你守护]");
        View chat = AppDriver.next().getWindow().getDecorView();
        AppDriver.waitUntil("the invitation in the chat", () -> AppDriver.texts(chat).contains("[邀请你守护]"));
        AppDriver.click(chat, "[邀请你守护]");
        AppDriver.waitUntil("the guard dialog", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("守护她"));
    }
}
