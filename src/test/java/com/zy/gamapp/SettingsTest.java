/*
 * Signs in a new user, opens settings from the Mine tab, confirms the log-out dialog and then
 * takes each newly started activity in turn until one whose class name contains Login appears.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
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

/** Job 48: the settings hub from the Mine menu: logging out returns to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void logOutReturnsToLogin() {
        Activity settings = AppDriver.fromMine(AppDriver.toHome("13900004801", "退出者"), "设置");
        AppDriver.click(settings.getWindow().getDecorView(), "退出登录");
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "确定");
        // Any number of activities opened in between are skipped.
        Activity next = AppDriver.next();
        while (!next.getClass().getSimpleName().contains("Login")) next = AppDriver.next();
    }
}
