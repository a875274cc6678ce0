package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.tencent.liteav.login.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LiveData;
import localserver.WishSlot;

/**
 * Job 29, the wish gifts: the anchor sets a wish gift in her live room and publishes it;
 * publishing with no wish set publishes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class WishPublishTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void theAnchorPublishesAWish() {
        Activity room = AppDriver.goLive(AppDriver.toHome("13900002931", "主播心心"));
        long anchorId = Long.parseLong(UserInfo.getInstance().getUserId());
        LiveData live = AppDriver.SERVER.getStore().part(LiveData.class, LiveData::new);

        // the harmless mistake: no wish set, nothing is published
        View wishes = WishGiftTest.openWishes(room, "发布心愿");
        AppDriver.click(wishes, "发布心愿");
        AppDriver.waitUntil("the refusal", () -> AppDriver.toastShown("未发布心愿"));
        assertFalse(live.getWishes().containsKey(anchorId));

        AppDriver.pause();
        wishes = WishGiftTest.openWishes(room, "+"); // its slots, once the room's wishes have come
        AppDriver.click(wishes, "+");
        AppDriver.waitUntil("the gifts to wish for", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("玫瑰"));
        View panel = AppDriver.dialog().getWindow().getDecorView();
        AppDriver.clickItem(panel, "玫瑰");
        AppDriver.click(panel, "20");
        AppDriver.click(panel, "保存");
        AppDriver.waitForText(wishes, "x20");
        AppDriver.click(wishes, "发布心愿");
        AppDriver.waitUntil("the wish published", () -> AppDriver.toastShown("已发布心愿"));
        WishSlot wish = live.getWishes().get(anchorId).get(0);
        assertEquals(2, wish.getGiftId());
        assertEquals(20, wish.getInitNum());
        AppDriver.waitForText(room.getWindow().getDecorView(), "心愿进行中");
    }
}
