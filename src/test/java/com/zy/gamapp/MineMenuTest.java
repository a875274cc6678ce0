package com.zy.gamapp;

import android.app.Activity;

import com.zy.gamapp.dialogs.RealNameUserDialog;
import com.zy.gamapp.family.FamilyPlazaActivity;
import com.zy.gamapp.ui.home.guard.GuardListActivity;
import com.zy.gamapp.ui.mine.web.WebActivity;
import com.zy.gamapp.ui.noble.NobleActivity;
import com.tencent.liteav.login.UserInfo;
import com.zy.gamlib.base.constant.AppRuntimeKt;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The Mine tab's entries that the server offers (invite, noble center) and those of the other areas (family square,
 * couples) open their screens; a woman with no real name is asked for it before the active privileges (活跃特权) open;
 * after she signs in on his phone, the user data her Mine page fills is hers.
 */
@RunWith(RobolectricTestRunner.class)
public class MineMenuTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void entriesOpenTheirScreens() {
        AppDriver.addUser("13900000314", "阿月", 2);
        Activity home = AppDriver.toHome("13900000313", "阿强");
        home.findViewById(R.id.tabMine).performClick();
        AppDriver.waitUntil("the invite entry", () -> AppDriver.findById(home.getWindow().getDecorView(), R.id.itemInvitation) != null);
        AppDriver.click(home, R.id.itemInvitation);
        Activity invite = AppDriver.next();
        assertTrue(invite instanceof WebActivity && invite.getIntent().getStringExtra("url").contains("#/invite"));
        AppDriver.waitUntil("the noble entry", () -> AppDriver.findById(home.getWindow().getDecorView(), R.id.ll_privilege_entrance) != null);
        AppDriver.click(home, R.id.ll_privilege_entrance);
        assertTrue(AppDriver.next() instanceof NobleActivity);
        AppDriver.click(home, R.id.familyItem);
        assertTrue(AppDriver.next() instanceof FamilyPlazaActivity);
        AppDriver.pause();
        assertTrue(AppDriver.fromMine(home, "我的情侣") instanceof GuardListActivity);

        Activity herHome = AppDriver.switchUser(home, "13900000314", "阿月");
        herHome.findViewById(R.id.tabMine).performClick();
        AppDriver.waitUntil("the privileges entry", () -> AppDriver.texts(herHome.getWindow().getDecorView()).contains("活跃特权"));
        // her Mine data goes into her own user data, not into his (the voice room signs in with its id)
        assertEquals(UserInfo.getInstance().getUserId(), AppRuntimeKt.getCurrentUserExt().getUserId());
        AppDriver.clickItem(herHome.getWindow().getDecorView(), "活跃特权");
        AppDriver.waitUntil("the real-name dialog", () -> AppDriver.dialog() != null
                && AppDriver.findInstance(AppDriver.dialog().getWindow().getDecorView(), RealNameUserDialog.class));
    }
}
