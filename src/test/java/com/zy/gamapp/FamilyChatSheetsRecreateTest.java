/*
 * Checks how the family chat's sheets behave when the chat activity is recreated, as on a
 * rotation. The owner, whose family has one other member, reaches his family chat and sees the
 * owner protocol. After the first recreation the protocol must show again and be closed through
 * the new activity. He then opens the share sheet from the more menu, and after a second
 * recreation that sheet's fragment must be gone. Each check reads only from the newest activity
 * that AppDriver.recreate returns.
 */
package com.zy.gamapp;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.StoredUser;

/**
 * Job 37: the family chat is made again, as on a rotation, while a sheet is open over it: the
 * owner's protocol shows again until he closes it; the family's share sheet (the more menu's
 * 分享家族) closes.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyChatSheetsRecreateTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void theChatsSheetsAfterTheChatIsMadeAgain() {
        StoredUser owner = AppDriver.addUser("13900003703", "阿海", 1);
        // The second member exists only so the family is complete; only the owner's screens are
        // driven.
        AppDriver.family(owner, "海风家族", AppDriver.addUser("13900003704", "小溪", 2));
        Activity chat = AppDriver.toFamilyChat(AppDriver.toHome("13900003703", "阿海"));
        AppDriver.waitUntil("the owner's protocol", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("我知道了"));

        AppCompatActivity again = (AppCompatActivity) AppDriver.recreate(chat);
        // The wait reads whatever dialog is current, so it passes only if the recreated activity
        // shows the protocol again.
        AppDriver.waitUntil("the protocol again", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("我知道了"));
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "我知道了");
        // Closing is judged by the fragment tag on the recreated activity's manager, not by the
        // dialog alone.
        AppDriver.waitUntil("the protocol closed", () -> again.getSupportFragmentManager().findFragmentByTag("FamilyOwnerComfirmBottomSheetDialogFragment") == null);

        AppDriver.click(again, R.id.more_btn);
        AppDriver.idleFor(500);
        AppDriver.waitForText(again.getWindow().getDecorView(), "分享家族");
        AppDriver.tap(again.getWindow().getDecorView(), "分享家族");
        AppDriver.waitUntil("the share sheet", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("密友"));
        AppCompatActivity third = (AppCompatActivity) AppDriver.recreate(again);
        // The expectation is the opposite of the protocol's: the share sheet must not come back,
        // so its tag must be absent from the third activity.
        AppDriver.waitUntil("the share sheet closed", () -> third.getSupportFragmentManager().findFragmentByTag("UserManagerCenterDialog") == null);
    }
}
