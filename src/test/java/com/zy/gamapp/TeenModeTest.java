package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.ui.mine.setting.TeenModeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 5: the moments tab's teen-mode notice leads to teen mode, where a password turns it on; the
 * next start then opens on teen mode only, a wrong password is refused and the same one turns it
 * off and goes on to Home.
 */
@RunWith(RobolectricTestRunner.class)
public class TeenModeTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void passwordTurnsTeenModeOnAndOnlyTheSameOneTurnsItOff() {
        Activity home = AppDriver.toHome("13900000501", "青少年");
        AppDriver.toMoments(home);
        AppDriver.waitUntil("the teen-mode notice", () -> AppDriver.dialog() != null
                && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("进入青少年模式"));
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "进入青少年模式");
        Activity teen = AppDriver.next();
        SPUtils prefs = SPUtils.getInstance(UserInfo.getInstance().getUserId());
        AppDriver.type(teen, R.id.etPassword, "1234");
        AppDriver.click(teen, R.id.tvAction);
        assertTrue(prefs.getBoolean(TeenModeActivity.SP_OPEN));

        // the next start opens on teen mode only
        AppDriver.launch();
        Activity locked = AppDriver.next();
        assertEquals(TeenModeActivity.class, locked.getClass());
        assertTrue(((TextView) locked.findViewById(R.id.tvState)).getText().toString().contains("已开启"));
        AppDriver.type(locked, R.id.etPassword, "9999");
        AppDriver.click(locked, R.id.tvAction);
        assertEquals("密码错误", AppDriver.toastText());
        assertTrue(prefs.getBoolean(TeenModeActivity.SP_OPEN));
        AppDriver.type(locked, R.id.etPassword, "1234");
        AppDriver.click(locked, R.id.tvAction);
        assertFalse(prefs.getBoolean(TeenModeActivity.SP_OPEN));
        Activity next = AppDriver.next();
        while (!next.getClass().getSimpleName().equals("HomeActivity")) next = AppDriver.next();
    }
}
