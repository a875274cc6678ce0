package com.zy.gamapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.FamilyData;
import localserver.StoredUser;

/**
 * Job 34: Home's family entry opens the plaza, which lists the server's families; the user applies
 * to join one, and starts to create a family of their own (a form without a name is refused).
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyPlazaTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void plazaListsFamiliesAppliesAndCreates() {
        FamilyData families = AppDriver.SERVER.getStore().part(FamilyData.class, FamilyData::new);
        families.create(AppDriver.addUser("13900003401", "阿明", 1), "星河家族", "");
        AppDriver.SERVER.getStore().addHomeTop("family", "家族", 2, ".family.FamilyPlazaActivity");
        StoredUser me = AppDriver.addUser("13900003402", "小新", 1);
        me.setRealNameAuthPassed(true);
        Activity home = AppDriver.toHome("13900003402", "小新");
        View homeRoot = home.getWindow().getDecorView();
        AppDriver.waitForText(homeRoot, "家族");
        AppDriver.tap(homeRoot, "家族");

        Activity plaza = AppDriver.next();
        View root = plaza.getWindow().getDecorView();
        AppDriver.waitForText(root, "星河家族");
        AppDriver.tap(root, "申请");
        AppDriver.waitForText(root, "已申请");
        assertEquals("已发出申请，请耐心等待", AppDriver.toastText());

        AppDriver.tap(root, "创建家族");
        AppDriver.waitUntil("the family owner's terms", () -> AppDriver.dialog() instanceof com.zy.gamapp.dialogs.WebDialog);
        AppDriver.idleFor(6500);
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "接受");
        Activity create = AppDriver.next();
        AppDriver.click(create.getWindow().getDecorView(), "提交");
        assertEquals("请完善信息再尝试提交", AppDriver.toastText());
    }
}
