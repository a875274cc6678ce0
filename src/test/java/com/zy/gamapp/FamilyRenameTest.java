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

import localserver.StoredFamily;
import localserver.StoredUser;

/**
 * Job 36, the family's texts and cover from its settings: the clan elder renames the family (another family's name is
 * refused) and changes its declaration; the editor shows today's changes; he changes its cover to one cropped
 * square from his photo.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // uCrop crops the photo's real pixels
public class FamilyRenameTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void theClanElderRenamesTheFamily() throws InterruptedException {
        StoredUser owner = AppDriver.addUser("13900003621", "阿岩", 1);
        AppDriver.family(AppDriver.addUser("13900003622", "小月", 2), "月光家族");
        StoredFamily family = AppDriver.family(owner, "星河家族");
        Activity home = AppDriver.toHome("13900003621", "阿岩");
        Activity page = AppDriver.toMyFamily(home);
        AppDriver.click(page, R.id.more);
        Activity settings = AppDriver.next();

        AppDriver.click(settings, R.id.name);
        Activity name = AppDriver.next();
        AppDriver.waitForText(name.getWindow().getDecorView(), "每日可提交更改 0/5");
        AppDriver.type(name, R.id.content, "月光家族");
        AppDriver.click(name.getWindow().getDecorView(), "提交");
        AppDriver.waitUntil("the refusal", () -> AppDriver.toastShown("家族名称已存在"));
        Thread.sleep(600); // the submit button drops a tap within 500 ms of the last by the wall clock
        AppDriver.type(name, R.id.content, "银河家族");
        AppDriver.click(name.getWindow().getDecorView(), "提交");
        AppDriver.waitUntil("the new name", () -> family.getName().equals("银河家族") && AppDriver.toastShown("修改成功"));

        AppDriver.pause();
        AppDriver.click(settings, R.id.declaration);
        Activity declaration = AppDriver.next();
        View root = declaration.getWindow().getDecorView();
        AppDriver.waitForText(root, "更改家族宣言");
        AppDriver.type(declaration, R.id.content, "一起玩一起闹");
        AppDriver.click(root, "提交");
        AppDriver.waitUntil("the new declaration", () -> "一起玩一起闹".equals(family.getDeclaration()));
        assertEquals(1, family.getEdits().get("NAME").size());

        // the cover: a photo picked and cropped goes up and becomes the family's
        AppDriver.seedCosKey();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(com.zy.gamapp.utils.PermissionUtils2.LEGACY_STORAGE_PERMISSIONS);
        AppDriver.pause();
        AppDriver.click(settings, R.id.cover);
        Activity cover = AppDriver.next();
        AppDriver.click(cover, R.id.select_album);
        AppDriver.crop(cover, AppDriver.pickForCrop(cover, AppDriver.photoFile("river.png", 480, 240)));
        AppDriver.waitUntil("the new cover shown", () -> cover.findViewById(R.id.submit_btn).isEnabled());
        AppDriver.click(cover.getWindow().getDecorView(), "提交");
        AppDriver.waitUntil("the new cover kept", () -> family.getCover().startsWith("http://examplebucket-1250000000.file.example/") && AppDriver.toastShown("修改成功"));
        String size = AppDriver.storedPictureSize(family.getCover());
        assertTrue(size, size.matches("(\\d+)x\\1")); // the square cropped, not the 480x240 picked
    }
}
