// Stand-in for the Honor ads identifier SDK (com.hihonor.ads.identifier): no Honor identifier service here, so the lookup fails.
package com.hihonor.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {

    public static class Info {
        public String id;
        public boolean isLimit;
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("the Honor advertising id service is not available");
    }
}
