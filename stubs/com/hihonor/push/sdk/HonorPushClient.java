// Stand-in for the Honor push client (com.hihonor.push.sdk.HonorPushClient): there is no Honor push service here; init records the context and the auto-init choice only.
package com.hihonor.push.sdk;

import android.content.Context;
import android.util.Log;

public class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();

    private Context context;
    private boolean autoInit;

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean autoInit) {
        this.context = context.getApplicationContext();
        this.autoInit = autoInit;
        Log.d("HonorPush", "init: no Honor push service on this device");
    }
}
