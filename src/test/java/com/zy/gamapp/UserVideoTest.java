package com.zy.gamapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.zy.gamapp.ui.video.UserVideoDetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.CallsData;
import localserver.ProfilesData;
import localserver.StoredUser;

/**
 * Job 7: the party tab's 通话连线 page lists the users with a short video; her row opens her video
 * page, where he follows her (kept on the server) and calls her with no diamonds (the recharge dialog); her call
 * price shows on Home's 视频 list and on her video page.
 */
@RunWith(RobolectricTestRunner.class)
public class UserVideoTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void videoListOpensHerVideoPage() {
        StoredUser her = AppDriver.addUser("13900000071", "小影", 2);
        CallsData calls = AppDriver.SERVER.getStore().part(CallsData.class, CallsData::new);
        calls.getCoverVideos().put(her.getUserId(), AppDriver.SERVER.getBaseUrl() + "/video/7.mp4");
        calls.getPrices().put(her.getUserId(), 50L); // her price, as job 23 sets it
        AppDriver.SERVER.getStore().newToken(her); // signed in, so the 视频 list shows her price
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity home = AppDriver.toHome("13900000072", "阿明");
        StoredUser me = AppDriver.user("13900000072");
        View root = AppDriver.Callee.videoCallUsers(home);
        AppDriver.waitForText(root, "50钻石/分钟");
        AppDriver.click(root, "派对");
        AppDriver.waitUntil("the party tab's pages", () -> AppDriver.texts(root).contains("通话连线"));
        AppDriver.clickTab(root, "通话连线");
        AppDriver.waitForText(root, "小影");
        // a tap on her video opens her video page
        AppDriver.findById(root, R.id.video_player).performClick();
        Activity page = AppDriver.next();
        assertTrue(page instanceof UserVideoDetailsActivity);
        View pageRoot = page.getWindow().getDecorView();
        AppDriver.waitForText(pageRoot, "小影");
        AppDriver.waitForText(pageRoot, "接通后 50钻石/分钟");
        AppDriver.findById(pageRoot, R.id.ivFollow).performClick();
        ProfilesData profiles = AppDriver.SERVER.getStore().part(ProfilesData.class, ProfilesData::new);
        AppDriver.waitUntil("the follow on the server", () -> profiles.getFollows().stream()
                .anyMatch(r -> r.getFrom() == me.getUserId() && r.getTo() == her.getUserId()));

        AppDriver.idleFor(1000);
        AppDriver.findById(pageRoot, R.id.llCall).performClick();
        AppDriver.waitUntil("the recharge dialog", () -> AppDriver.dialog() != null
                && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("充值即代表同意《用户充值协议》"));
    }
}
