package com.zy.gamapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.zy.gamapp.ui.home.homefragment.FateMatchActivity;
import com.zy.gamapp.ui.home.homefragment.FateMatchMethodActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.CallsData;
import localserver.StoredUser;

/**
 * Job 8, a woman's side of the fate match: from Home's fate card her match starts at once and the
 * server holds her as waiting for a man; the screen's 玩法 opens the rules with the rate a minute.
 */
@RunWith(RobolectricTestRunner.class)
public class FateMatchWaitTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aWomanWaitsForAMatchAndReadsTheRules() {
        StoredUser me = AppDriver.addUser("13900000086", "小缘", 2);
        me.setRealNameAuthPassed(true);
        AppDriver.SERVER.getStore().addHomeTop("video_match", "缘分配对", 0, "");
        CallsData calls = AppDriver.SERVER.getStore().part(CallsData.class, CallsData::new);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity home = AppDriver.toHome("13900000086", "小缘");

        Activity match = AppDriver.toFateMatch(home);
        assertTrue(match instanceof FateMatchActivity);
        AppDriver.waitUntil("her wait on the server", () -> calls.getFateWaiting().contains(me));

        AppDriver.click(match, R.id.tv_tricks);
        Activity rules = AppDriver.next();
        assertTrue(rules instanceof FateMatchMethodActivity);
        assertTrue(String.join("", AppDriver.texts(rules.getWindow().getDecorView()))
                .contains("缘分配对视频消耗" + CallsData.DEFAULT_PRICE + "钻石/分钟"));
    }
}
