package com.zy.gamapp;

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
 * Job 36, the family blacklist: the clan elder puts a member on it from the member list, which
 * takes her out of the family, and her new application is refused; the settings' blacklist lists
 * her and the clan elder takes her off it.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyBlackListTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void theClanElderBlacklistsAMemberAndTakesHerOff() {
        StoredUser owner = AppDriver.addUser("13900003631", "阿强", 1);
        StoredUser member = AppDriver.addUser("13900003632", "小北", 2);
        StoredFamily family = AppDriver.family(owner, "星河家族", member);

        Activity settings = AppDriver.toMemberSheet(AppDriver.toHome("13900003631", "阿强"), "小北", "拉入家族黑名单");
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "拉入家族黑名单");
        AppDriver.waitUntil("the confirmation", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("确认"));
        AppDriver.idleFor(1100); // the popup drops a confirm within a second of the last tap
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "确认");
        AppDriver.waitUntil("the member blacklisted", () -> family.getBlacklist().contains(member.getUserId()));
        assertTrue(!family.getMembers().containsKey(member.getUserId()));
        String apply = "{\"userId\":\"" + member.getUserId() + "\",\"requestParam\":{\"familyId\":" + family.getId() + "}}";
        assertTrue(AppDriver.request("live", 201, apply).contains("你已被该家族拉黑，无法申请加入"));

        AppDriver.click(settings, R.id.black_list);
        View blacklist = AppDriver.next().getWindow().getDecorView();
        AppDriver.waitForText(blacklist, "小北");
        AppDriver.tapRowChild(blacklist, "小北", R.id.removeBtn);
        AppDriver.waitUntil("taken off the blacklist", () -> family.getBlacklist().isEmpty());
        AppDriver.waitUntil("the row gone", () -> !AppDriver.texts(blacklist).contains("小北"));
        AppDriver.waitUntil("its toast", () -> AppDriver.toastShown("已移出黑名单"));
    }
}
