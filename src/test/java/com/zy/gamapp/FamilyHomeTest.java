package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.FamilyData;
import localserver.StoredFamily;

/**
 * Job 35: a family of the plaza opens its page with the server's data (name, members, declaration,
 * notice, the activity its members' chat time made and the reward boxes it opens); a user applies
 * from a box's details, and a second application is refused while the first waits.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyHomeTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void familyPageShowsTheFamilyAndTakesOneApplication() throws InterruptedException {
        FamilyData families = AppDriver.SERVER.getStore().part(FamilyData.class, FamilyData::new);
        localserver.StoredUser owner = AppDriver.addUser("13900003501", "阿花", 2);
        StoredFamily family = families.create(owner, "晚风家族", "");
        family.setDeclaration("一起听歌聊天");
        family.setNotice("每晚九点语音");
        AppDriver.SERVER.getStore().addHomeTop("family", "家族", 2, ".family.FamilyPlazaActivity");
        AppDriver.addUser("13900003502", "小北", 1);
        // the owner's app reports an hour in the family chat, 30 seconds from a visitor count for nothing
        AppDriver.request("live", 227, "{\"userId\":\"" + owner.getUserId() + "\",\"requestParam\":{\"familyId\":" + family.getId() + ",\"dataType\":1,\"dataNum\":3600,\"leave\":3600}}");
        assertTrue(AppDriver.request("live", 227, "{\"userId\":\"1\",\"requestParam\":{\"dataNum\":30}}").contains("你还没有加入家族"));
        View home = AppDriver.toHome("13900003502", "小北").getWindow().getDecorView();
        AppDriver.waitForText(home, "家族");
        AppDriver.tap(home, "家族");
        View plaza = AppDriver.next().getWindow().getDecorView();
        AppDriver.waitForText(plaza, "晚风家族");
        AppDriver.tap(plaza, "晚风家族");

        View page = AppDriver.next().getWindow().getDecorView();
        AppDriver.waitForText(page, "每晚九点语音");
        assertTrue(AppDriver.texts(page).containsAll(java.util.Arrays.asList("晚风家族", "1人", "一起听歌聊天", "活跃度 60/300", "铜宝箱", "钻石宝箱")));
        AppDriver.click(page, "银宝箱");
        AppDriver.waitUntil("the box's details", () -> AppDriver.dialog() != null
                && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("家族活跃度达到300时开启，个人活跃度达到30且入族满48小时的成员可领取银宝箱（30钻石）"));
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "申请加入");
        AppDriver.waitUntil("the application", () -> AppDriver.toastShown("已发出申请，请耐心等待"));
        Thread.sleep(600); // the button drops taps within 500 ms of the wall clock
        AppDriver.click(page, "已申请");
        AppDriver.waitUntil("the refusal", () -> AppDriver.toastShown("已申请，请等待审核"));
        assertEquals(1, families.getApplies().size());
    }
}
