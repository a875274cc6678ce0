/*
 * Launches the splash screen twice. Declining the privacy dialog finishes it, leaves the "agree"
 * flag false in SPUtils and starts no other screen. The second launch accepts, stores the flag as
 * true and moves on to the login screen.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.blankj.utilcode.util.SPUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the launch asks for the privacy terms; declining closes the app, accepting goes on. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void privacyTermsDecideTheLaunch() {
        Activity splash = AppDriver.launch();
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "不同意");
        assertTrue(splash.isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean("agree"));
        // A null next-started activity proves that declining opened no further screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // This launch shows the terms again, since the declined one left the flag false.
        AppDriver.launch();
        AppDriver.acceptPrivacy();
        assertTrue(SPUtils.getInstance().getBoolean("agree"));
        assertEquals("NewLoginActivity", AppDriver.next().getClass().getSimpleName());
    }
}
