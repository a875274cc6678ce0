package com.zy.gamapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;

import com.tencent.liteav.login.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.AccountData;
import localserver.StoredUser;

/** Job 48: deleting the account asks to tick the agreement (its 同意 ticks it), asks for my user id, refuses a wrong one and removes the account on the server. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void deleteAccountAsksForMyIdThenRemovesTheAccount() {
        Activity settings = AppDriver.fromMine(AppDriver.toHome("13900004802", "注销者"), "设置");
        long me = Long.parseLong(UserInfo.getInstance().getUserId());
        AppDriver.tap(settings.getWindow().getDecorView(), "账号与安全");
        Activity account = AppDriver.next();
        AppDriver.click(account.getWindow().getDecorView(), "注销账号");
        Activity delete = AppDriver.next();
        // the box not ticked: 申请注销 asks for it, and 同意 ticks it
        AppDriver.click(delete.getWindow().getDecorView(), "申请注销");
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "同意");
        assertTrue(((CheckBox) delete.findViewById(R.id.agree_cb)).isChecked());
        AppDriver.idleFor(1000);
        AppDriver.click(delete.getWindow().getDecorView(), "申请注销");
        AppDriver.waitUntil("the confirmation", () -> AppDriver.dialog() != null);
        Dialog confirm = AppDriver.dialog();
        EditText id = confirm.findViewById(R.id.user_id_et);
        id.setText("1");
        AppDriver.idleFor(1000);
        AppDriver.click(confirm.getWindow().getDecorView(), "确认注销");
        // a wrong id is refused: the confirmation stays open and the account stays
        assertTrue(confirm.isShowing());
        assertNotNull(AppDriver.server().getStore().user(me));
        id.setText(String.valueOf(me));
        AppDriver.idleFor(1000);
        AppDriver.click(confirm.getWindow().getDecorView(), "确认注销");
        AppDriver.waitUntil("the account to be gone", () -> AppDriver.server().getStore().user(me) == null);
    }
}
