/*
 * Signs in, closes Home and launches the app again, expecting no dialog and HomeActivity as the
 * next activity.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: once signed in, launching the app again goes straight to Home without asking again. */
@RunWith(RobolectricTestRunner.class)
public class StaySignedInTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void relaunchGoesStraightHome() {
        Activity home = AppDriver.toHome("13900000004", "小红");
        // Home is finished first, so the activity read after the launch comes from the launch
        // itself.
        home.finish();
        AppDriver.launch();
        // No dialog, such as a sign-in prompt, may appear on the relaunch.
        assertNull(AppDriver.dialog());
        assertEquals("HomeActivity", AppDriver.next().getClass().getSimpleName());
    }
}
