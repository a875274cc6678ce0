package com.zy.gamapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import localserver.GiftRecord;
import localserver.MoneyData;
import localserver.StoredUser;

/**
 * Job 6: the home feed lists the users the server holds (its top row drawn in the default colour when the server's
 * colour is not one the app reads); gifts sent while it is open join its gift TV.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void homeListsTheServersUsers() {
        AppDriver.addUser("13900000061", "林间小鹿", 2);
        AppDriver.SERVER.getStore().addHomeTop("family", "家族", 2, ".family.FamilyPlazaActivity");
        AppDriver.SERVER.getStore().getHomeTops().get(AppDriver.SERVER.getStore().getHomeTops().size() - 1).addProperty("extra", "{\"mainColor\":\"粉色\",\"subColor\":\"#GGGGGG\"}");
        Activity home = AppDriver.toHome("13900000006", "小刚");
        AppDriver.waitUntil("the feed", () -> AppDriver.texts(home.getWindow().getDecorView()).contains("林间小鹿"));
        AppDriver.waitForText(home.getWindow().getDecorView(), "家族");
        // a man's first load of the tabs lands on 推荐 (index 0): its filter button shows
        AppDriver.waitForText(home.getWindow().getDecorView(), "视频");
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_filter).getVisibility());

        // the gift TV shows the one gift sent; two more sent while Home is open come at its next load (60 s)
        StoredUser from = AppDriver.addUser("13900000062", "阿东", 1);
        StoredUser to = AppDriver.addUser("13900000063", "小西", 2);
        List<GiftRecord> gifts = AppDriver.SERVER.getStore().part(MoneyData.class, MoneyData::new).getGifts();
        gifts.add(new GiftRecord(from.getUserId(), to.getUserId(), "玫瑰", 1));
        View root = home.getWindow().getDecorView();
        AppDriver.idleFor(61_000);
        AppDriver.waitForText(root, "阿东 送给 小西 玫瑰x1");
        gifts.add(new GiftRecord(from.getUserId(), to.getUserId(), "跑车", 1));
        gifts.add(new GiftRecord(from.getUserId(), to.getUserId(), "玫瑰", 2));
        AppDriver.idleFor(61_000);
        AppDriver.waitForText(root, "阿东 送给 小西 跑车x1");
    }
}
