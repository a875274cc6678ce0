/*
 * Drives settings, account and security, then phone binding, and asks the server to send a code to
 * a new number. A code altered in its last digit is submitted first and must be refused, with the
 * stored phone unchanged. The real code is then submitted, and the test waits until the server's
 * user record carries the new number. The StoredUser is read straight from the server store, so
 * its phone reflects server changes.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.StoredUser;

/** Job 3: change the bound phone with the SMS code sent to the new number; a wrong code is refused. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void newNumberIsKeptOnlyWithItsCode() {
        Activity settings = AppDriver.fromMine(AppDriver.toHome("13900000301", "换号者"), "设置");
        // Finds the logged-in user in the server store by phone; get() throws if no user matches.
        StoredUser me = AppDriver.server().getStore().getUsers().values().stream()
                .filter(u -> u.getPhone().equals("13900000301")).findFirst().get();
        AppDriver.tap(settings.getWindow().getDecorView(), "账号与安全");
        Activity account = AppDriver.next();
        AppDriver.click(account.getWindow().getDecorView(), "手机号绑定");
        Activity bind = AppDriver.next();
        AppDriver.idleFor(1000);
        AppDriver.click(bind.getWindow().getDecorView(), "更换手机号");
        AppDriver.type(bind, R.id.input_phone_et, "13900000399");
        AppDriver.idleFor(1000);
        AppDriver.click(bind.getWindow().getDecorView(), "获取验证码");
        AppDriver.waitUntil("a code for the new number", () -> AppDriver.server().getStore().codeSentTo("13900000399") != null);
        String sent = AppDriver.server().getStore().codeSentTo("13900000399");
        // The wrong code keeps the first five characters of the sent code and changes the sixth to
        // differ from the real one: a code ending in 0 gets 1, any other ending gets 0, so 123450
        // becomes 123451 and 123457 becomes 123450.
        AppDriver.type(bind, R.id.input_code_et, sent.endsWith("0") ? sent.substring(0, 5) + "1" : sent.substring(0, 5) + "0");
        AppDriver.idleFor(1000);
        AppDriver.click(bind.getWindow().getDecorView(), "绑定");
        AppDriver.waitUntil("the refusal", () -> AppDriver.toastShown("验证码错误"));
        // The refused bind must leave the server's phone as it was.
        assertEquals("13900000301", me.getPhone());
        AppDriver.type(bind, R.id.input_code_et, sent);
        AppDriver.idleFor(1000);
        AppDriver.click(bind.getWindow().getDecorView(), "绑定");
        // Succeeds only once the server has stored the new number for the same user.
        AppDriver.waitUntil("the new number on the server", () -> "13900000399".equals(me.getPhone()));
    }
}
