// Stand-in for the native library libtrtcjni that AppDataProvider loads: it is not in this build (and hides its strings), so the
// class loads without it and its calls answer no key; an upload then goes on to ask PositionTracker for a stored temporary key.
package com.app.data;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AppDataProvider.class)
public class ShadowAppDataProvider {
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected String getSecretId() {
        return null;
    }

    @Implementation
    protected String getSecretKey() {
        return null;
    }
}
