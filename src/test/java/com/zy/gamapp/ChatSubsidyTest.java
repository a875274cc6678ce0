package com.zy.gamapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.StoredUser;

/**
 * Job 16: a woman's chat with a man shows her subsidy card (chat:128): her messages to him of the limit and
 * what each tier earns; a text she sends is counted, and the open card shows the new count and tips (the count comes
 * online, so her Messages tab shows no row of its system sender).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSubsidyTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void herChatShowsHerSubsidyCard() {
        StoredUser him = AppDriver.addUser("13900001631", "阿强", 1);
        StoredUser me = AppDriver.addUser("13900001632", "小薇", 2);
        me.setRealNameAuthPassed(true);
        Activity home = AppDriver.toHome("13900001632", "小薇");
        Activity chat = AppDriver.chatFromMessages(home, him, "在吗");
        View page = chat.getWindow().getDecorView();
        AppDriver.waitForText(page, "0/20");
        assertTrue(AppDriver.texts(page).contains("再聊5条，得10水晶\n再聊10条，得30水晶"));
        ChatTest.send(chat, ""); // nothing to send: nothing counted
        assertTrue(AppDriver.texts(page).contains("0/20"));
        ChatTest.send(chat, "你好呀");
        AppDriver.waitForText(page, "1/20"); // the open card follows her count (system event 16)
        assertTrue(AppDriver.texts(page).contains("再聊4条，得10水晶\n再聊9条，得30水晶"));
        String record = AppDriver.request("chat", 128, "{\"userId\":" + me.getUserId() + ",\"toUserId\":" + him.getUserId() + "}");
        assertTrue(record, record.contains("mgsCount\\\":1,"));

        // the count came online: her Messages tab shows her chat only, no row of the system sender "-10"
        chat.onBackPressed();
        AppDriver.backTo(home);
        View list = home.getWindow().getDecorView();
        AppDriver.waitForText(list, "你好呀");
        assertFalse(AppDriver.texts(list).toString(), AppDriver.texts(list).contains("-10"));
    }
}
