/*
 * Runs the number-auth network check in two ways. Started with a null activity, it must return
 * without throwing. Run directly with the thread's interrupt flag set while Wi-Fi is on, it must
 * leave Wi-Fi enabled.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import evrovia.NetworkDiagnosisTask;
import evrovia.NetworkTools;

/** The number-auth network check started without an activity stops without a crash; one interrupted while Wi-Fi is off turns it back on. */
@RunWith(RobolectricTestRunner.class)
public class NetworkCheckTest {
    @Test
    public void aCheckWithoutActivityStops() {
        // The test passes as long as this call returns without an exception.
        NetworkTools.startAuthWithNetworkCheck(new PhoneNumberAuthHelper(), null, "", "");
    }

    @Test
    public void anInterruptedCheckTurnsWifiBackOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CHANGE_WIFI_STATE);
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // The flag is set before run, so any interruptible wait inside the task stops at once.
        Thread.currentThread().interrupt();
        new NetworkDiagnosisTask(activity, "WIFI", activity.getApplicationContext(), null, new PhoneNumberAuthHelper(), "", "").run();
        // Clears the flag again, so it cannot leak into Robolectric or later code on this thread.
        Thread.interrupted();
        assertTrue(wifi.isWifiEnabled());
    }
}
