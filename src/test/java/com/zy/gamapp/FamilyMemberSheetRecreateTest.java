package com.zy.gamapp;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.StoredUser;

/** Job 36: a member's manage sheet is open when the member list is made again, as on a rotation; the list comes back, the sheet closed. */
@RunWith(RobolectricTestRunner.class)
public class FamilyMemberSheetRecreateTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void theManageSheetClosesWhenTheListIsMadeAgain() {
        StoredUser owner = AppDriver.addUser("13900003614", "阿东", 1);
        AppDriver.family(owner, "晨星家族", AppDriver.addUser("13900003615", "小西", 2));
        AppDriver.toMemberSheet(AppDriver.toHome("13900003614", "阿东"), "小西", "任命为长老");

        AppCompatActivity list = (AppCompatActivity) AppDriver.recreate(AppDriver.dialog().getOwnerActivity());
        AppDriver.waitUntil("the sheet closed", () -> list.getSupportFragmentManager().findFragmentByTag("FamilyManageBottomSheetDialogFragment") == null);
        AppDriver.waitForText(list.getWindow().getDecorView(), "小西");
    }
}
