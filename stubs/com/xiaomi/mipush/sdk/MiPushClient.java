// Stand-in for Xiaomi MiPush (com.xiaomi.mipush.sdk): the app id is kept; no registration id is issued without Xiaomi's push service.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

public class MiPushClient {
    private static String appId;

    public static void registerPush(Context context, String id, String key) {
        appId = id;
        Log.d("MiPush", "registerPush: no Xiaomi push service on this device");
    }
}
