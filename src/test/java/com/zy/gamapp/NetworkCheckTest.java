package com.zy.gamapp;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evrovia.NetworkTools;

/** The number-auth network check started without an activity stops without a crash. */
@RunWith(RobolectricTestRunner.class)
public class NetworkCheckTest {
    @Test
    public void aCheckWithoutActivityStops() {
        NetworkTools.startAuthWithNetworkCheck(new PhoneNumberAuthHelper(), null, "", "");
    }
}
