// Stand-in for the device-fingerprint SDK's switches (com.device.config.FeatureFlags): whether sensor collection is on
// (settable, on by default) and the initial flag word (no flag set).
package com.device.config;

public final class FeatureFlags {
    public static final long DEFAULT_FLAGS = 0L;
    private static volatile boolean enabled = true;

    private FeatureFlags() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
