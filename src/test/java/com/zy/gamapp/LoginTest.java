/*
 * Drives the phone-login screen against the local server through three attempts: no code, a code
 * chosen to differ from the one the server recorded, and the recorded code itself. The test reads
 * the sent code back from the server store, so it knows the right value. After the right code it
 * walks on to home and checks the nickname saved for the logged-in user.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.tencent.liteav.login.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 2: phone login; an empty or wrong code is refused, the sent one logs in and a new user completes the profile. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @BeforeClass
    public static void startServer() {
        // Runs once before the class's tests, so the server is up before any activity is driven.
        AppDriver.server();
    }

    @Test
    public void onlyTheSentCodeLogsIn() {
        String phone = "13900000001";
        Activity login = AppDriver.toPhoneLogin();
        View root = login.getWindow().getDecorView();
        EditText code = login.findViewById(R.id.ed_code);
        ((EditText) login.findViewById(R.id.ed_phone)).setText(phone);
        AppDriver.click(root, "登录");
        // The phone is filled in but no code has been requested or typed, so the login must stop
        // at the empty code.
        AppDriver.waitUntil("the empty code refused", () -> AppDriver.toastShown("请输入验证码"));

        AppDriver.click(root, "获取验证码");
        // Polls because the code request is asynchronous; the store's record of the sent code is
        // how the test learns the right value.
        AppDriver.waitUntil("a code for " + phone, () -> AppDriver.SERVER.getStore().codeSentTo(phone) != null);
        String sent = AppDriver.SERVER.getStore().codeSentTo(phone);
        // Picks a code that cannot equal the sent one: if the server sent 000000 the test types
        // 111111, otherwise 000000.
        code.setText("000000".equals(sent) ? "111111" : "000000");
        AppDriver.click(root, "登录");
        AppDriver.waitUntil("the wrong code refused", () -> AppDriver.toastShown("验证码错误"));
        // No started activity means the wrong code kept the user on the login screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        code.setText(sent);
        AppDriver.click(root, "登录");
        Activity profile = AppDriver.next();
        assertEquals("PerfectPersonDataActivity", profile.getClass().getSimpleName());
        Activity home = AppDriver.completeProfile(profile, "小明", true, "2000-01-01");
        assertEquals("HomeActivity", home.getClass().getSimpleName());
        // Looks the user up by the id the app holds after login, so the nickname typed on the
        // profile screen is checked as the server stored it.
        assertEquals("小明", AppDriver.SERVER.getStore().user(Long.valueOf(UserInfo.getInstance().getUserId())).getNickName());
    }
}
