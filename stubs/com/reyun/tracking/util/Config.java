// Stand-in for the Reyun tracking SDK's settings (com.reyun.tracking.util): its debug switch, off unless set.
package com.reyun.tracking.util;

public final class Config {
    public static boolean isDebug;

    private Config() {
    }
}
