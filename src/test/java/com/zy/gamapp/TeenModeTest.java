package com.zy.gamapp;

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

/** Job 5: teen mode from the settings: a password turns it on, a wrong one is refused, the same one turns it off. */
@RunWith(RobolectricTestRunner.class)
public class TeenModeTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void passwordTurnsTeenModeOnAndOnlyTheSameOneTurnsItOff() {
        Activity settings = AppDriver.fromMine(AppDriver.toHome("13900000501", "青少年"), "设置");
        AppDriver.click(settings, R.id.rl_teen_mode);
        Activity teen = AppDriver.next();
        SPUtils prefs = SPUtils.getInstance(UserInfo.getInstance().getUserId());
        AppDriver.type(teen, R.id.etPassword, "1234");
        AppDriver.click(teen, R.id.tvAction);
        assertTrue(prefs.getBoolean(TeenModeActivity.SP_OPEN));
        AppDriver.type(teen, R.id.etPassword, "9999");
        AppDriver.click(teen, R.id.tvAction);
        assertTrue(prefs.getBoolean(TeenModeActivity.SP_OPEN));
        assertTrue(((TextView) teen.findViewById(R.id.tvState)).getText().toString().contains("已开启"));
        AppDriver.type(teen, R.id.etPassword, "1234");
        AppDriver.click(teen, R.id.tvAction);
        assertFalse(prefs.getBoolean(TeenModeActivity.SP_OPEN));
    }
}
