// Stand-in for the Alibaba number-auth SDK's root check (com.mobile.auth.gatewayauth.utils.security): a su binary on the usual paths.
package com.mobile.auth.gatewayauth.utils.security;

import java.io.File;

public class CheckRoot {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su"};

    public static boolean isDeviceRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) return true;
        }
        return false;
    }
}
