package com.zy.gamapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tencent.liteav.login.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.StoredUser;

/**
 * Job 16, custom messages: a gift another user sends me (a custom IM message) shows in my
 * conversation list as "[礼物] 玫瑰x1" and in my chat with him as the gift row of a received gift:
 * its name and count and the button to send one back.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomMessageTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aGiftFromAnotherUserShowsInMyChat() {
        StoredUser him = AppDriver.addUser("13900000181", "阿杰", 1);
        him.setDiamonds(50);
        Activity home = AppDriver.toHome("13900000018", "小美");
        String me = UserInfo.getInstance().getUserId();
        AppDriver.request("chat", 4, "{\"userId\":\"" + him.getUserId() + "\",\"sendIM\":{\"formUserId\":\"" + him.getUserId()
                + "\",\"toUserId\":\"" + me + "\",\"giftId\":\"2\",\"giftNumber\":\"1\"}}");

        View root = home.getWindow().getDecorView();
        AppDriver.click(root, "消息");
        AppDriver.waitUntil("his gift in my list", () -> AppDriver.texts(root).contains("[礼物] 玫瑰x1"));
        AppDriver.clickItem(root, "[礼物] 玫瑰x1");
        View chat = AppDriver.next().getWindow().getDecorView();
        AppDriver.waitUntil("the gift row", () -> AppDriver.texts(chat).contains("玫瑰 ×1"));
        assertTrue(AppDriver.texts(chat).contains("回赠礼物"));
        assertFalse(AppDriver.texts(chat).contains("继续送礼"));
    }
}
