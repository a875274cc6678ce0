package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.Call;
import localserver.FamilyData;
import localserver.Reply;
import localserver.StoredUser;

/**
 * Job 34: Home's family entry opens the plaza, which lists the server's families; the user applies
 * to join one, and creates a family of their own with a cover cropped square from their photo (a form without a
 * name or without a cover is refused).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // uCrop crops the photo's real pixels
public class FamilyPlazaTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void plazaListsFamiliesAppliesAndCreates() throws InterruptedException {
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

        // a name without a cover is refused; the cover picked and cropped goes up, and the family is made with it
        AppDriver.type(create, R.id.family_name, "小新的家族");
        Thread.sleep(600); // the submit button drops a tap within 500 ms of the last by the wall clock
        AppDriver.click(create.getWindow().getDecorView(), "提交");
        assertEquals("请先上传家族封面", AppDriver.toastText());
        AppDriver.seedCosKey();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(com.zy.gamapp.utils.PermissionUtils2.LEGACY_STORAGE_PERMISSIONS);
        AppDriver.click(create, R.id.select_album);
        AppDriver.crop(create, AppDriver.pickForCrop(create, AppDriver.photoFile("star.png", 480, 240)));
        AppDriver.waitUntil("the cover on the form", () -> create.findViewById(R.id.album).getVisibility() == View.VISIBLE);
        // a refusal that carries no message still takes the loading view down
        kotlin.jvm.functions.Function1<Call, Reply> creates = AppDriver.SERVER.handler("live", 200);
        AppDriver.SERVER.on("live", 200, call -> Reply.Companion.fail(1, "", null));
        Thread.sleep(600);
        AppDriver.click(create.getWindow().getDecorView(), "提交");
        AppDriver.waitUntil("the loading view gone", () -> AppDriver.dialog() == null);
        AppDriver.SERVER.on("live", 200, creates);
        Thread.sleep(600);
        AppDriver.click(create.getWindow().getDecorView(), "提交");
        AppDriver.waitUntil("the new family", () -> families.familyOf(me.getUserId()) != null);
        String cover = families.familyOf(me.getUserId()).getCover();
        assertTrue(cover, cover.startsWith("http://examplebucket-1250000000.file.example/"));
        String size = AppDriver.storedPictureSize(cover);
        assertTrue(size, size.matches("(\\d+)x\\1")); // the square cropped, not the 480x240 picked
    }
}
