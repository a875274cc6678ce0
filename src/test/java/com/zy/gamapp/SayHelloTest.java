package com.zy.gamapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.tencent.liteav.login.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.ChatData;
import localserver.MoneyData;
import localserver.StoredUser;

/**
 * 搭讪 from the Messages tab: a man is offered the women, greets them with the operator's words (none
 * chosen is refused), one of his free greetings a day is used, and the words reach her conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class SayHelloTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aManGreetsTheWomanOfferedFromTheMessagesTab() {
        StoredUser her = AppDriver.addUser("13900000171", "晚风", 2);
        Activity home = AppDriver.toHome("13900000017", "小刚");
        StoredUser me = AppDriver.SERVER.getStore().user(Long.valueOf(UserInfo.getInstance().getUserId()));
        ChatData chat = AppDriver.SERVER.getStore().part(ChatData.class, () -> new ChatData(new MoneyData()));
        // his settings screen asks the server for his switches (root 37), among them the Messages tab's 搭讪
        Activity settings = AppDriver.fromMine(home, "设置");
        AppDriver.waitUntil("the say-hello switch", () -> SPUtils.getInstance().getBoolean("sp_show_conversation_greet_fun"));
        settings.finish();
        View root = home.getWindow().getDecorView();
        AppDriver.click(root, "消息");
        AppDriver.waitUntil("the 搭讪 icon", () -> home.findViewById(R.id.voice_sayhello_img) != null
                && home.findViewById(R.id.voice_sayhello_img).isShown());
        home.findViewById(R.id.voice_sayhello_img).performClick();
        AppDriver.waitUntil("the greet sheet offering her", () -> AppDriver.dialog() != null
                && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains(String.valueOf(her.getUserId()))
                && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("剩余3次免费搭讪"));
        View sheet = AppDriver.dialog().getWindow().getDecorView();

        sheet.findViewById(R.id.say_hello_btn).performClick();
        AppDriver.waitUntil("no words refused", () -> AppDriver.toastShown("请选择文案"));
        sheet.findViewById(R.id.word_ll).performClick();
        AppDriver.waitUntil("the operator's words", () -> AppDriver.texts(sheet).contains(chat.getGreeting()));
        AppDriver.clickItem(sheet, chat.getGreeting());
        AppDriver.pause(); // the button drops a second tap within a second
        sheet.findViewById(R.id.say_hello_btn).performClick();
        AppDriver.waitUntil("greeted for free", () -> AppDriver.toastShown("请静候佳音") && chat.freeSayHellosLeft(me) == 2);
        assertEquals(0, me.getDiamonds());
        assertEquals(chat.getGreeting(), ChatTest.lastMessageSeenBy(her, me));
    }
}
