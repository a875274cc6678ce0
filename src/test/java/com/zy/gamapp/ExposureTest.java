package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import com.zy.gamapp.ui.chat.conversation.ExposureActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.CallsData;
import localserver.StoredUser;

/**
 * Job 23: a woman opens the exposure settings from the messages tab's menu and sets her video
 * price to 50 diamonds a minute; the server keeps it, and a caller whose 40 diamonds covered the
 * old price is now refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ExposureTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void videoPriceIsKeptAndCallersPayIt() {
        StoredUser me = AppDriver.addUser("13900002301", "小薇", 2);
        me.setRealNameAuthPassed(true);
        StoredUser caller = AppDriver.addUser("13900002302", "阿强", 1);
        caller.setDiamonds(40);
        CallsData calls = AppDriver.SERVER.getStore().part(CallsData.class, CallsData::new);
        Activity home = AppDriver.toHome("13900002301", "小薇");
        View root = home.getWindow().getDecorView();
        AppDriver.click(root, "消息");
        AppDriver.waitUntil("the messages menu", () -> AppDriver.findById(root, R.id.iv_sort) != null);
        AppDriver.click(home, R.id.iv_sort);
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "曝光设置");
        Activity exposure = AppDriver.next();
        assertTrue(exposure instanceof ExposureActivity);
        View page = exposure.getWindow().getDecorView();
        AppDriver.waitForText(page, "30钻石/分钟");

        // the offered prices come in their own answer: the row opens the picker once they are there
        AppDriver.waitUntil("the price picker", () -> {
            if (AppDriver.dialog() == null) AppDriver.click(exposure, R.id.item_video);
            return AppDriver.dialog() != null;
        });
        Dialog picker = AppDriver.dialog();
        NumberPicker prices = picker.findViewById(R.id.single_picker);
        assertEquals("50钻石/分钟", prices.getDisplayedValues()[1]);
        prices.setValue(1);
        picker.findViewById(R.id.tv_sure).performClick();
        AppDriver.waitUntil("the price saved", () -> AppDriver.toastShown("设置成功"));
        assertEquals(Long.valueOf(50), calls.getPrices().get(me.getUserId()));
        AppDriver.waitForText(page, "50钻石/分钟");

        String refused = AppDriver.request("im", 10, "{\"userId\":" + caller.getUserId() + ",\"sendIM\":{\"formUserId\":" + caller.getUserId()
                + ",\"toUserId\":" + me.getUserId() + ",\"type\":1}}");
        assertTrue(refused, refused.contains("\"resultCode\":9"));
    }
}
