package com.zy.gamapp;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.ProfilesData;
import localserver.StoredUser;

/**
 * Job 16: once a 1:1 chat's history is all loaded, the list's header row shows the other user's card from the
 * chat detail (chat 88): her declaration and how many moments she has; texts sent and her answer show in the open
 * chat in order; its moment count opens her profile.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatCardTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void theChatShowsHerCardAtTheTop() {
        StoredUser her = AppDriver.addUser("13900011621", "小晴", 2);
        JsonObject profile = new JsonObject();
        profile.addProperty("declaration", "周末一起去爬山");
        AppDriver.SERVER.getStore().part(ProfilesData.class, ProfilesData::new).getProfiles().put(her.getUserId(), profile);
        AppDriver.moment(her, "山顶的日出");
        Activity home = AppDriver.toHome("13900011622", "阿杰");
        Activity chat = AppDriver.chatFromMessages(home, her, "在吗");
        View screen = chat.getWindow().getDecorView();
        AppDriver.waitUntil("her card atop the chat", () -> AppDriver.texts(screen).contains("周末一起去爬山") && AppDriver.texts(screen).contains("Ta有1条动态"));
        AppDriver.click(chat, R.id.dynamic_num_tv);
        Activity herPage = AppDriver.next();
        assertTrue(herPage.getClass().getSimpleName().contains("UserDetail"));
        herPage.finish();
        AppDriver.backTo(chat);
        // two texts of mine and her answer show in the open chat, in order
        AppDriver.user("13900011622").setDiamonds(100);
        ChatTest.send(chat, "第一句");
        AppDriver.pause();
        ChatTest.send(chat, "第二句");
        com.tencent.imsdk.v2.V2TIMManager.getMessageManager().sendMessageAs(String.valueOf(her.getUserId()),
                com.tencent.imsdk.v2.V2TIMManager.getMessageManager().createTextMessage("收到"), String.valueOf(AppDriver.user("13900011622").getUserId()), null);
        AppDriver.waitUntil("the three in the open chat", () -> String.join("|", ChatTest.shown(screen)).endsWith("第一句|第二句|收到"));
    }
}
