// Stand-in for vivo push (com.vivo.push): registration needs vivo's push service, which this device lacks, so initialize refuses.
package com.vivo.push;

import android.content.Context;

import com.vivo.push.util.VivoPushException;

public class PushClient {
    private static PushClient instance;

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) instance = new PushClient();
        return instance;
    }

    public void initialize(PushConfig config) throws VivoPushException {
        if (!config.isAgreePrivacyStatement()) throw new VivoPushException("privacy statement not agreed");
        throw new VivoPushException("vivo push service not available");
    }
}
