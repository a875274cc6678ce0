/*
 * Binds an inviter by code from InviteCodeActivity. A code that names nobody is refused and leaves
 * the invite code empty, then the inviter's user id used as the code is accepted and stored.
 * Assertions read the server's own StoredUser record for the signed-in user.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.ui.mine.invite.InviteCodeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.StoredUser;

/** Job 46: bind an inviter; a code that names nobody is refused, the inviter's code binds. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void wrongCodeIsRefusedAndTheInvitersCodeBinds() {
        StoredUser inviter = AppDriver.addUser("13900000461", "邀请人", 2);
        Activity home = AppDriver.toHome("13900000046", "小邀");
        // This is the server-side record for the id the app holds after login, so later checks see
        // what the server stored.
        StoredUser me = AppDriver.SERVER.getStore().user(Long.valueOf(UserInfo.getInstance().getUserId()));
        // the intent the Mine menu's "bind_invite" entry starts
        Activity bind = AppDriver.start(new Intent(home, InviteCodeActivity.class));

        ((EditText) bind.findViewById(R.id.ed_code)).setText("999999");
        AppDriver.click(bind.getWindow().getDecorView(), "确定");
        AppDriver.waitUntil("the refusal", () -> AppDriver.toastShown("邀请码无效"));
        // An empty code proves the refused attempt stored nothing.
        assertEquals("", me.getInviteCode());

        AppDriver.idleFor(1000);
        ((EditText) bind.findViewById(R.id.ed_code)).setText(String.valueOf(inviter.getUserId()));
        AppDriver.click(bind.getWindow().getDecorView(), "确定");
        AppDriver.waitUntil("the binding", () -> AppDriver.toastShown("绑定成功"));
        assertEquals(String.valueOf(inviter.getUserId()), me.getInviteCode());
    }
}
