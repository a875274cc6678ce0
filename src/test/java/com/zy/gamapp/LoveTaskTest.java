package com.zy.gamapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.ChatData;
import localserver.Guard;
import localserver.MoneyData;
import localserver.ProfilesData;
import localserver.StoredUser;

/**
 * Job 13: a man who guards a woman opens their love task from her profile: he signs in for the
 * day (a second sign-in the same day is refused), claims the reward of the first-gift task into
 * his backpack, and opens their memorial days, on the 100th day of their love.
 */
@RunWith(RobolectricTestRunner.class)
public class LoveTaskTest {
    private static final long DAY = 24 * 3600 * 1000L;

    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void loversSignInClaimARewardAndSeeTheirMemorialDays() {
        StoredUser her = AppDriver.addUser("13900000132", "小雨", 2);
        Activity home = AppDriver.toHome("13900000033", "阿杰");
        StoredUser me = AppDriver.user("13900000033");
        ProfilesData data = AppDriver.SERVER.getStore().part(ProfilesData.class, ProfilesData::new);
        MoneyData money = AppDriver.SERVER.getStore().part(MoneyData.class, MoneyData::new);
        // as his guard opened 99 days ago, their chats and his first gift to her left them
        long now = System.currentTimeMillis();
        data.getGuards().add(new Guard(me.getUserId(), her.getUserId(), now - 99 * DAY, now + 30 * DAY));
        data.addCloseness(me.getUserId(), her.getUserId(), 12);
        money.change(her, "crystal", 10, "礼物", me.getUserId());

        AppDriver.waitUntil("the feed", () -> AppDriver.texts(home.getWindow().getDecorView()).contains("小雨"));
        AppDriver.clickItem(home.getWindow().getDecorView(), "小雨");
        Activity profile = AppDriver.next();
        AppDriver.waitUntil("the lovers entry", () -> profile.findViewById(R.id.couple_rl).isShown());
        AppDriver.click(profile, R.id.couple_rl);
        View task = AppDriver.dialog().getWindow().getDecorView();
        AppDriver.waitUntil("the love task", () -> AppDriver.texts(task).contains("今天是相恋100天纪念日"));
        assertEquals(true, AppDriver.texts(task).contains("今日未打卡"));

        AppDriver.findById(task, R.id.sign_rl).performClick();
        AppDriver.waitUntil("signed in", () -> AppDriver.toastShown("打卡成功"));
        AppDriver.findById(task, R.id.sign_rl).performClick();
        AppDriver.waitUntil("a second sign-in refused", () -> AppDriver.toastShown("今天已打卡，明天继续吧"));

        // the task list below the sign-in progress, scrolled to the first-gift task
        ((androidx.recyclerview.widget.RecyclerView) AppDriver.findById(task, R.id.task_rcv)).scrollToPosition(1);
        AppDriver.waitUntil("the first-gift task", () -> AppDriver.texts(task).contains("首次赠送礼物"));
        AppDriver.click(task, "领取");
        AppDriver.waitUntil("the reward claimed", () -> AppDriver.toastShown("领取成功"));
        ChatData chat = AppDriver.SERVER.getStore().part(ChatData.class, () -> new ChatData(money));
        assertEquals("玫瑰", chat.backpack(me).get(0).getGift().getTitle());

        AppDriver.findById(task, R.id.memorial_rl).performClick();
        Activity memorial = AppDriver.next();
        AppDriver.waitUntil("the memorial days", () -> AppDriver.texts(memorial.getWindow().getDecorView()).contains("我们已经相恋100天"));
        assertEquals(true, AppDriver.texts(memorial.getWindow().getDecorView()).contains("今天"));
    }
}
