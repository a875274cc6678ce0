package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
 * Job 36, the family's settings: the clan elder makes a member an elder from the member list and
 * hands the family over to another; as an ordinary member then, he quits it. The clan elder
 * cannot quit before handing it over.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilySettingTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void theClanElderAppointsHandsOverAndQuits() {
        StoredUser owner = AppDriver.addUser("13900003611", "阿强", 1);
        StoredUser[] members = {null, AppDriver.addUser("13900003612", "小北", 2), AppDriver.addUser("13900003613", "小南", 2)};
        StoredFamily family = AppDriver.family(owner, "星河家族", members[1], members[2]);
        String quit = "{\"userId\":\"" + owner.getUserId() + "\",\"requestParam\":{}}";
        assertTrue(AppDriver.request("live", 212, quit).contains("族长不能退出家族，请先转让族长"));

        Activity home = AppDriver.toHome("13900003611", "阿强");
        Activity settings = AppDriver.toMemberSheet(home, "小北", "任命为长老");
        assertTrue(AppDriver.texts(settings.getWindow().getDecorView()).contains("解散家族"));
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "任命为长老");
        AppDriver.waitUntil("the elder appointed", () -> family.getMembers().get(members[1].getUserId()).getPositionLevel() == 2);
        AppDriver.waitUntil("its toast", () -> AppDriver.toastShown("已任命为长老"));

        AppDriver.click(settings, R.id.trans_owner);
        View trans = AppDriver.next().getWindow().getDecorView();
        AppDriver.waitForText(trans, "小南");
        AppDriver.clickItem(trans, "小南");
        AppDriver.waitUntil("the confirmation", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("确认"));
        AppDriver.idleFor(1100); // the popup drops a confirm within a second of the last tap
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "确认");
        AppDriver.waitUntil("the family handed over", () -> family.getMembers().get(members[2].getUserId()).getPositionLevel() == 0);
        assertEquals(999, family.getMembers().get(owner.getUserId()).getPositionLevel());
        AppDriver.next(); // the app opens the family chat for the new ordinary member
        AppDriver.closeNewcomerGuide();

        Activity again = AppDriver.toMyFamily(home);
        AppDriver.click(again, R.id.more);
        View mine = AppDriver.next().getWindow().getDecorView();
        assertFalse(AppDriver.texts(mine).contains("转让族长"));
        AppDriver.click(mine, "退出家族");
        AppDriver.waitUntil("the confirmation", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("确认"));
        AppDriver.idleFor(1100);
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "确认");
        AppDriver.waitUntil("the member gone", () -> !family.getMembers().containsKey(owner.getUserId()));
        AppDriver.waitUntil("its toast", () -> AppDriver.toastShown("已退出家族"));
    }
}
