package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zy.gamapp.ui.chat.videocall.TCVideoCallActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.StoredCall;
import localserver.StoredUser;

/**
 * Job 8: a man who scrolls Home's recommend list past its first page is pushed the users waiting
 * to be called (request 135); the video-match notice shows the signed-in woman, and its video
 * call button dials her at the fate rate it offers.
 */
@RunWith(RobolectricTestRunner.class)
public class PushedCallTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void scrolledHomeShowsThePushedInviteAndCalls() {
        for (int i = 0; i < 24; i++) AppDriver.addUser("139000013" + (10 + i), "路人" + i, 2);
        AppDriver.Callee her = new AppDriver.Callee("13900000131", "小雨");
        her.calls.getPrices().put(her.user.getUserId(), 50L); // her own price, shown struck through beside the fate rate
        Activity home = AppDriver.toHome("13900000132", "阿杰");
        StoredUser me = AppDriver.user("13900000132");
        me.setDiamonds(20); // less than the fate rate
        View root = home.getWindow().getDecorView();
        AppDriver.waitForText(root, "路人0");
        RecyclerView list = (RecyclerView) AppDriver.findById(root, R.id.home_rv);
        // the first page's end loads the next; scrolled past the first page, the push is asked for
        AppDriver.waitUntil("the push notice", () -> {
            list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            return AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("小雨");
        });
        View notice = AppDriver.dialog().getWindow().getDecorView();
        assertTrue(AppDriver.texts(notice).contains("50钻/分钟"));
        AppDriver.click(notice, "视频通话");
        AppDriver.waitUntil("the call refused", () -> AppDriver.toastShown("钻石不足"));
        me.setDiamonds(100);
        AppDriver.pause();
        AppDriver.click(notice, "视频通话");
        Activity call = AppDriver.next();
        assertTrue(call instanceof TCVideoCallActivity);
        AppDriver.waitUntil("her phone to ring", () -> her.invite != null);
        StoredCall dialled = her.calls.getCalls().values().iterator().next();
        assertEquals(me, dialled.getCaller());
        assertEquals(her.user, dialled.getCallee());
        her.answer(me); // the first minute is paid at the rate the notice offered, not her own
        assertEquals(70, me.getDiamonds());
    }
}
