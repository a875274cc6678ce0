// Stand-in for the Reyun tracking SDK (com.reyun.tracking.sdk): events are logged, no advertising id is available, and the device id is a random one kept in preferences.
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;

import java.util.UUID;

public class Tracking {

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        Log.d("Tracking", "init channel=" + channelId);
    }

    public static void setRegisterWithAccountID(String accountId) {
        Log.d("Tracking", "register " + accountId);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount) {
        Log.d("Tracking", "payment " + transactionId + " " + paymentType + " " + currencyAmount + " " + currencyType);
    }

    /** No OAID provider on this device. */
    public static String getOaid(Context context) {
        return "";
    }

    /** No IMEI readable. */
    public static String getImei2() {
        return "";
    }

    public static String getDeviceId() {
        SPUtils sp = SPUtils.getInstance("reyun_tracking");
        String id = sp.getString("deviceId", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            sp.put("deviceId", id);
        }
        return id;
    }
}
