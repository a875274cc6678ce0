package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.ChatData;
import localserver.MoneyData;
import localserver.StoredUser;

/**
 * Job 19, greeting presets: from Mine's 搭讪设置 (hers once the server's switches have come) a woman writes a greeting (an empty one is refused),
 * which is in review until the operator passes it; she edits it (back to review) and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class GreetingTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aGreetingIsWrittenEditedAndDeleted() {
        StoredUser me = AppDriver.addUser("13900000019", "晚风", 2);
        me.setRealNameAuthPassed(true);
        Activity home = AppDriver.toHome("13900000019", "晚风");
        // her settings screen asks the server for her switches (root 37); the next start's Mine lists 搭讪设置
        Activity settings = AppDriver.fromMine(home, "设置");
        AppDriver.waitUntil("her say-hello setting", () -> SPUtils.getInstance().getBoolean("sp_show_greet_fun"));
        settings.finish();
        home.finish();
        AppDriver.launch();
        Activity greet = AppDriver.fromMine(AppDriver.next(), "搭讪设置");

        AppDriver.click(greet, R.id.add_word_tv);
        Activity edit = AppDriver.next();
        AppDriver.click(edit, R.id.save_btn);
        assertTrue(AppDriver.toastShown("请输入打招呼的文字"));
        AppDriver.type(edit, R.id.word_et, "你好呀");
        AppDriver.click(edit, R.id.save_btn);
        Activity added = edit;
        AppDriver.waitUntil("the greeting saved", added::isFinishing);
        AppDriver.backTo(greet);
        View list = greet.getWindow().getDecorView();
        AppDriver.waitUntil("the greeting in review", () -> AppDriver.texts(list).contains("你好呀") && AppDriver.texts(list).contains("审核中"));

        ChatData chat = AppDriver.SERVER.getStore().part(ChatData.class, () -> new ChatData(new MoneyData()));
        chat.review(chat.getGreetings().get(0).getId(), true); // the operator passes it
        AppDriver.backTo(greet); // she comes back to the screen
        AppDriver.waitUntil("her greeting passed", () -> AppDriver.texts(list).contains("你好呀") && !AppDriver.texts(list).contains("审核中"));
        AppDriver.clickItem(list, "你好呀");
        edit = AppDriver.next();
        AppDriver.type(edit, R.id.word_et, "晚上好");
        AppDriver.click(edit, R.id.save_btn);
        Activity edited = edit;
        AppDriver.waitUntil("the greeting saved", edited::isFinishing);
        AppDriver.backTo(greet);
        AppDriver.waitUntil("the edited greeting in review", () -> AppDriver.texts(list).contains("晚上好") && AppDriver.texts(list).contains("审核中"));

        AppDriver.longClickItem(list, "晚上好");
        AppDriver.waitUntil("the delete question", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("确定"));
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "确定");
        AppDriver.waitUntil("no greeting", () -> !AppDriver.texts(list).contains("晚上好"));
        assertEquals(0, chat.getGreetings().size());
    }
}
