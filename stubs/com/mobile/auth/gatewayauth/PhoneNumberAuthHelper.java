// Stand-in for the Alibaba number-auth SDK's helper (com.mobile.auth.gatewayauth): no one-key login service here; it only names
// the carrier of the SIM from its operator code, as the SDK's CMCC / CUCC / CTCC.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.zy.gamlib.base.BaseApplication;

public class PhoneNumberAuthHelper {

    public String getCurrentCarrierName() {
        TelephonyManager telephony = (TelephonyManager) BaseApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephony == null ? null : telephony.getSimOperator();
        if (operator == null) return "Unknown";
        switch (operator) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return "CMCC";
            case "46001": case "46006": case "46009":
                return "CUCC";
            case "46003": case "46005": case "46011":
                return "CTCC";
            default:
                return "Unknown";
        }
    }
}
