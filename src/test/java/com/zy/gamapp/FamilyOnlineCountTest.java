package com.zy.gamapp;

import android.app.Activity;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.ServerStore;
import localserver.StoredUser;

/**
 * Job 37: the family chat's title tells how many of the family's members are signed in; a signed-in
 * user outside the family is not counted, and a member who signs in is counted at the next poll.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyOnlineCountTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void familyChatTitleCountsTheMembersOnline() {
        ServerStore store = AppDriver.SERVER.getStore();
        StoredUser owner = AppDriver.addUser("13900003711", "阿强", 1);
        StoredUser member = AppDriver.addUser("13900003712", "小美", 2);
        AppDriver.family(owner, "夜航家族", member);
        store.newToken(AppDriver.addUser("13900003713", "路人甲", 1));
        Activity chat = AppDriver.toFamilyChat(AppDriver.toHome("13900003711", "阿强"));
        TextView count = ((ChatLayout) chat.findViewById(R.id.chat_layout)).getChatTitleBarView().titleSmallCenter;
        AppDriver.waitUntil("the owner alone online", () -> count.getText().toString().equals("在线人数1人"));

        store.newToken(member);
        AppDriver.idleFor(10_000);
        AppDriver.waitUntil("the member counted", () -> count.getText().toString().equals("在线人数2人"));
    }
}
