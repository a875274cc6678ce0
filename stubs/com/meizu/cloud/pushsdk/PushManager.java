// Stand-in for Meizu push (com.meizu.cloud.pushsdk): there is no Flyme push service to register with.
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.util.Log;

public class PushManager {
    public static void register(Context context, String appId, String appKey) {
        Log.d("MzPush", "register: no Flyme push service on this device");
    }
}
