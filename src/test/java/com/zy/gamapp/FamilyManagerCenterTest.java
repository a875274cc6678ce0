/*
 * Checks the family managers' center against the local server and the owner's app. Server calls
 * made first set up what the center later shows: a mute from the owner and a request from the
 * member. They also check that a plain member is refused the center's data. The app then goes from
 * Home to the family chat, dismisses the duties dialog and opens the center, whose guide tasks,
 * one-time reward, activity tab and log tab are checked in turn.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.StoredFamily;
import localserver.StoredUser;

/**
 * Job 36, the managers' center (the family chat's entry for the clan elder): its guide task counts
 * the application he let in and pays its reward once; the members' activity counts who chatted in
 * the group today; the operation log shows the mute he gave, with the names and the duration.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyManagerCenterTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void theCenterShowsWhatTheFamilyDid() {
        StoredUser owner = AppDriver.addUser("13900003611", "阿强", 1);
        StoredUser member = AppDriver.addUser("13900003612", "小北", 2);
        StoredFamily family = AppDriver.family(owner, "晨星家族", member);
        // muteTime is 1800, which the operation log later shows as 30 minutes, so the value is
        // read as seconds.
        String mute = AppDriver.request("live", 233, "{\"userId\":\"" + owner.getUserId() + "\",\"requestParam\":{\"toUserId\":\""
                + member.getUserId() + "\",\"muteTime\":1800}}");
        assertTrue(mute, mute.contains("\"resultCode\":0"));
        // Sent as the member with no check on its reply; the 成员活跃 tab later expects exactly one
        // member counted today.
        AppDriver.request("live", 227, "{\"userId\":\"" + member.getUserId() + "\",\"requestParam\":{\"dataNum\":120}}");
        // The same member, holding no managing position, is refused with the managers-only
        // message.
        String stranger = AppDriver.request("voice", 228, "{\"userId\":\"" + member.getUserId() + "\",\"requestParam\":{\"familyId\":" + family.getId() + "}}");
        assertTrue(stranger, stranger.contains("只有家族管理可以查看"));

        Activity chat = AppDriver.toFamilyChat(AppDriver.toHome("13900003611", "阿强"));
        View root = chat.getWindow().getDecorView();
        // The duties dialog covers the chat, so it has to be dismissed before the center entry can
        // be tapped.
        AppDriver.waitUntil("the clan elder's duties", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("我知道了"));
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "我知道了");
        AppDriver.waitForText(root, "家族管理中心");
        AppDriver.click(root, "家族管理中心");
        // The center is taken as open once its application task reads 1 of 1 done.
        AppDriver.waitUntil("the center", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("审核入族申请(1/1)"));
        View center = AppDriver.dialog().getWindow().getDecorView();
        // The owner plus one member gives the 2 of 5 shown.
        AppDriver.waitForText(center, "家族人数达到5人(2/5)");
        // Taken just before the claim so the reward can be checked as an exact increase of 10.
        long diamonds = owner.getDiamonds();
        AppDriver.tapRowChild(center, "审核入族申请(1/1)", R.id.rewardBtn1);
        AppDriver.waitUntil("the reward taken", () -> owner.getDiamonds() == diamonds + 10 && AppDriver.toastShown("10钻石奖励已领取"));
        AppDriver.waitForText(center, "已领取");
        // A second claim of task 1 through the server must be refused as already claimed, and the
        // balance stays at the first claim's 10 more.
        String again = AppDriver.request("live", 239, "{\"userId\":\"" + owner.getUserId() + "\",\"requestParam\":{\"familyId\":" + family.getId() + ",\"taskId\":1}}");
        assertTrue(again, again.contains("奖励已领取"));
        assertEquals(diamonds + 10, owner.getDiamonds());

        AppDriver.clickTab(center, "成员活跃");
        AppDriver.waitForText(center, "今日完成人数:1");
        AppDriver.clickTab(center, "操作记录");
        AppDriver.waitForText(center, "阿强 将 小北 禁言了30分钟");
    }
}
