package com.zy.gamapp;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

import localserver.ChatData;
import localserver.StoredFamily;
import localserver.StoredUser;

/**
 * Job 37/16: a lucky bag (福袋, SEND_GIFT_BAG) sent to a family shows in the members' group chat as its own
 * message, which opens it; a delayed one counts down on the chat's lucky bag view and its message says
 * how long is left; the family's conversation previews the bag.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyBagMessageTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aBagIsShownInTheChatAndOpenedFromItsMessage() {
        // The member's phone keeps India time (UTC+05:30); a countdown is a duration, not a clock time.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        StoredUser member = AppDriver.addUser("13900011502", "小满", 2);
        StoredUser owner = AppDriver.addUser("13900011501", "阿福", 1);
        StoredFamily family = AppDriver.family(owner, "福袋家族", member);
        owner.setDiamonds(1000);
        Activity home = AppDriver.toHome("13900011502", "小满");
        Activity chat = AppDriver.toFamilyChat(home);
        View root = chat.getWindow().getDecorView();

        sendBag(owner, family, false);
        AppDriver.waitUntil("the bag's message", () -> AppDriver.texts(root).contains("TA召唤了福袋") && AppDriver.texts(root).contains("点击领取>"));
        AppDriver.click(root, "点击领取>");
        ChatData chatData = AppDriver.SERVER.getStore().part(ChatData.class, () -> new ChatData(null));
        AppDriver.waitUntil("the bag opened from its message", () -> AppDriver.toastShown("领取成功:玫瑰") && AppDriver.texts(root).contains("已领取")
                && chatData.backpack(member).stream().anyMatch(g -> g.getGift().getTitle().equals("玫瑰")));

        sendBag(owner, family, true);
        View bagView = ((ChatLayout) chat.findViewById(R.id.chat_layout)).airdropView;
        AppDriver.waitUntil("the delayed bag counting down", () -> bagView.getVisibility() == View.VISIBLE
                && AppDriver.texts(bagView).stream().anyMatch(t -> t.matches("0[45]:\\d\\d")));
        AppDriver.idleFor(600);
        AppDriver.click(root, "点击领取>");
        AppDriver.waitUntil("the time left told", () -> AppDriver.toastText() != null && AppDriver.toastText().startsWith("福袋倒计时中"));
        assertTrue(AppDriver.texts(root).contains("点击领取>"));

        chat.onBackPressed();
        AppDriver.backTo(home);
        View homeRoot = home.getWindow().getDecorView();
        AppDriver.click(homeRoot, "消息");
        AppDriver.waitUntil("the family's conversation previews the bag", () -> AppDriver.texts(homeRoot).contains("[福袋]"));
    }

    /** The owner sends the first lucky bag of the operator's list to his family, now or delayed. */
    private static void sendBag(StoredUser owner, StoredFamily family, boolean delayed) {
        String answer = AppDriver.request("live", 278, "{\"userId\":\"" + owner.getUserId() + "\",\"requestParam\":{\"familyId\":\""
                + family.getId() + "\",\"templateId\":\"1\",\"isDelay\":" + delayed + "}}");
        assertTrue(answer, answer.contains("\"resultCode\":0"));
    }
}
