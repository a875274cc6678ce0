package com.zy.gamapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.tencent.liteav.login.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.ChatData;
import localserver.MoneyData;
import localserver.StoredUser;

/**
 * Job 14, the relation space's reward: once both of a bound pair sent the other a gift today, the
 * space's task shows done and the claim button pays its rewards (diamonds, a gift in the backpack)
 * to the one who taps it, once a day.
 */
@RunWith(RobolectricTestRunner.class)
public class AffinitySpaceRewardTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void theDoneTaskRewardIsClaimedOnceADay() {
        StoredUser her = AppDriver.addUser("13900000143", "晨雾", 2);
        Activity home = AppDriver.toHome("13900000016", "小强");
        StoredUser me = AppDriver.SERVER.getStore().user(Long.valueOf(UserInfo.getInstance().getUserId()));
        me.setDiamonds(100);
        // the pair already bound as 知己 (AffinityTest binds one through the invitation), and her gift of today to me
        AppDriver.bindAffinity(me, her);
        MoneyData money = AppDriver.SERVER.getStore().part(MoneyData.class, MoneyData::new);
        money.change(me, "crystal", 10, "礼物", her.getUserId());

        Activity chat = AppDriver.sayHiFromFeed(home, "晨雾");
        AppDriver.sendGift(chat, "玫瑰");
        AppDriver.waitUntil("my gift to her", () -> her.getCrystals() == 10);

        View mine = AppDriver.relationsFromChat(chat);
        AppDriver.click(mine, "亲密关系");
        AppDriver.waitForText(mine, "晨雾");
        AppDriver.clickItem(mine, "晨雾");
        AppDriver.waitUntil("the space with the task done", () -> AppDriver.dialog() != null
                && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).containsAll(java.util.List.of("2/2", "领取奖励")));
        View space = AppDriver.dialog().getWindow().getDecorView();
        long diamonds = me.getDiamonds();
        AppDriver.click(space, "领取奖励");
        AppDriver.waitUntil("the reward paid and the button done for today", () -> me.getDiamonds() == diamonds + 10
                && AppDriver.texts(space).contains("明日再来"));
        ChatData chats = AppDriver.SERVER.getStore().part(ChatData.class, () -> new ChatData(money));
        assertEquals(1, chats.backpack(me).size());
        // the button keeps its tap: a second claim the same day (past the tap's debounce, on the wall clock) is
        // refused and pays nothing
        long claimed = System.currentTimeMillis();
        AppDriver.waitUntil("the debounce over", () -> System.currentTimeMillis() - claimed > 600);
        AppDriver.click(space, "明日再来");
        AppDriver.waitUntil("the second claim refused", () -> AppDriver.toastShown("今日已领取"));
        assertEquals(diamonds + 10, me.getDiamonds());
    }
}
