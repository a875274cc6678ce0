/*
 * Gives a rose in a chat and checks that Mine's 好友 page lists her as a close friend with the
 * closeness the gift gave, then long-presses her row and drops her through the dialog until she is
 * gone from the list.
 */
package com.zy.gamapp;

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
 * Job 12: a gift in a chat brings the two closer; Mine's 好友 lists her among my close friends with
 * the closeness the gift gave, and dropping her takes her off the list.
 */
@RunWith(RobolectricTestRunner.class)
public class CloseFriendsTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aGiftMakesACloseFriendWhomIMayDrop() {
        AppDriver.addUser("13900000122", "晚风", 2);
        Activity home = AppDriver.toHome("13900000022", "小刚");
        StoredUser me = AppDriver.SERVER.getStore().user(Long.valueOf(UserInfo.getInstance().getUserId()));
        me.setDiamonds(30);
        Activity chat = AppDriver.sayHiFromFeed(home, "晚风");
        AppDriver.sendGift(chat, "玫瑰");
        // 30 diamonds before the greeting and the rose, 10 after them.
        AppDriver.waitUntil("the gift paid", () -> me.getDiamonds() == 10);
        // Closing the chat returns to home so the Mine tab can be opened.
        chat.finish();

        AppDriver.click(home.getWindow().getDecorView(), "我的");
        AppDriver.click(home, R.id.friend_layout);
        Activity friends = AppDriver.next();
        View list = friends.getWindow().getDecorView();
        AppDriver.waitForText(list, "晚风");
        // The rose gave a closeness of 10.0℃.
        assertTrue(AppDriver.texts(list).contains("10.0℃"));

        View row = AppDriver.findById(list, R.id.nickname_tv);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        row.performLongClick();
        AppDriver.waitUntil("the drop dialog", () -> AppDriver.dialog() != null
                && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("删除密友"));
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "删除密友");
        // The same page view is polled, so the list must refresh in place after the drop.
        AppDriver.waitUntil("her off the list", () -> !AppDriver.texts(list).contains("晚风"));
    }
}
