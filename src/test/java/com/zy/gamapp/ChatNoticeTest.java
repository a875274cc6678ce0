/*
 * Sends a 549 notice as her through the IM, then opens the chat. It checks that the notice text
 * shows and that tapping it opens WebActivity on its jumpUrl.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.login.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.StoredUser;

/** Job 16: a notice message (549) shows its text in the chat; tapping one that is not a live room's opens its web page. */
@RunWith(RobolectricTestRunner.class)
public class ChatNoticeTest {
    @BeforeClass
    public static void startServer() {
        // Starts the shared local server once for the class.
        AppDriver.server();
    }

    @Test
    public void aNoticeOpensItsPage() {
        StoredUser her = AppDriver.addUser("13900011641", "小语", 2);
        Activity home = AppDriver.toHome("13900011642", "阿远");
        String me = UserInfo.getInstance().getUserId();
        // expand is escaped JSON inside the message; jumpUrl is the page the tap must open.
        String notice = "{\"customType\":549,\"content\":\"她邀请你看活动\",\"expand\":\"{\\\"businessType\\\":2,\\\"jumpUrl\\\":\\\"https://social.example/social-front/index.html#/event\\\"}\"}";
        V2TIMManager.getMessageManager().sendMessageAs(String.valueOf(her.getUserId()), V2TIMManager.getMessageManager().createCustomMessage(notice.getBytes()), me, null);

        // The chat is opened after the notice was sent, so the notice must come from the chat's
        // loaded history.
        View screen = AppDriver.chatFromMessages(home, her, "看看这个").getWindow().getDecorView();
        AppDriver.waitUntil("the notice in the chat", () -> AppDriver.texts(screen).contains("她邀请你看活动"));

        AppDriver.click(screen, "她邀请你看活动");
        Activity page = AppDriver.next();
        // The trailing "?" requires the app to add query parameters to jumpUrl. On failure, the
        // message shows the started intent as a URI.
        assertTrue(page.getIntent().toUri(0), page.getClass().getSimpleName().equals("WebActivity")
                && page.getIntent().getStringExtra("url").startsWith("https://social.example/social-front/index.html#/event?"));
    }
}
