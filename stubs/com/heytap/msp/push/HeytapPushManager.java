// Stand-in for OPPO/HeyTap push (com.heytap.msp.push): init only records the context; there is no HeyTap push service to register with.
package com.heytap.msp.push;

import android.content.Context;
import android.util.Log;

public class HeytapPushManager {
    private static Context context;

    public static void init(Context ctx, boolean debug) {
        context = ctx.getApplicationContext();
        Log.d("HeytapPush", "init: no HeyTap push service on this device");
    }
}
