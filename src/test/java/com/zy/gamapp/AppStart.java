/*
 * Launches the app under Robolectric and walks it like a user: splash and privacy dialog, any
 * screens up to phone login, login, profile completion when asked, then the home feed. Each
 * screen's visible texts, and any dialog's, are printed on the way. The walk depends on
 * AppDriver.next() handing back each newly started activity in order. The server is brought up
 * once for the class before the test runs.
 */
package com.zy.gamapp;

import android.app.Activity;
import android.app.Dialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): the app launched under Robolectric from its manifest against the
 * server stand-in, walked as a user would from launch to Home, printing what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void walk() {
        // Two users are seeded so the home feed has entries; the final wait looks for the second
        // one's nickname.
        AppDriver.addUser("13800000001", "林间小鹿", 2);
        AppDriver.addUser("13800000002", "晚风", 2);
        Activity splash = AppDriver.launch();
        Dialog privacy = AppDriver.dialog();
        print(splash, privacy);
        AppDriver.click(privacy.getWindow().getDecorView(), "同意");
        Activity screen = AppDriver.next();
        // How many screens lie between splash and login is not fixed, so each is printed with its
        // dialog until one whose simple class name is PhoneLoginActivity comes up.
        while (!screen.getClass().getSimpleName().equals("PhoneLoginActivity")) {
            print(screen, AppDriver.dialog());
            screen = AppDriver.next();
        }
        print(screen, null);
        // The login number can be overridden with the system property gamapp.phone; otherwise the
        // default number is used.
        String phone = System.getProperty("gamapp.phone", "13800138000");
        Activity home = AppDriver.phoneLogin(screen, phone);
        // Only when login lands on the profile screen is it filled in, and the screen it leads to
        // becomes home.
        if (home.getClass().getSimpleName().equals("PerfectPersonDataActivity")) {
            print(home, null);
            home = AppDriver.completeProfile(home, "小明", true, "2000-01-01");
        }
        // An effectively final copy is needed because home is reassigned and the lambda below
        // captures the activity.
        Activity shown = home;
        // Polls until the seeded nickname appears among the screen's texts, which shows the feed
        // has loaded from the server.
        AppDriver.waitUntil("the home feed", () -> AppDriver.texts(shown.getWindow().getDecorView()).contains("晚风"));
        print(shown, null);
    }

    private static void print(Activity screen, Dialog dialog) {
        System.out.println("== " + screen.getClass().getName());
        System.out.println("   " + AppDriver.texts(screen.getWindow().getDecorView()));
        if (dialog != null) System.out.println("   dialog: " + AppDriver.texts(dialog.getWindow().getDecorView()));
    }
}
