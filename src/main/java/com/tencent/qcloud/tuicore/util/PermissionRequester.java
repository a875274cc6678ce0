/*
 * Wraps the utility library's permission request. permission builds the request, callback adapts
 * the kit's two-method callback onto the library's own, and request starts the prompt. The calls
 * chain in that order.
 */
package com.tencent.qcloud.tuicore.util;

import com.blankj.utilcode.util.PermissionUtils;

/** Asks for runtime permissions and tells the callback whether all were granted (through the utility library's request screen). */
public final class PermissionRequester {
    private final PermissionUtils request;

    private PermissionRequester(String... permissions) {
        request = PermissionUtils.permission(permissions);
    }

    public static PermissionRequester permission(String... permissions) {
        return new PermissionRequester(permissions);
    }

    public PermissionRequester callback(SimpleCallback callback) {
        // With a null callback, nothing is set on the library request and the builder is returned
        // unchanged.
        if (callback == null) return this;
        // Each library result is forwarded one-to-one to the kit's callback.
        request.callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                callback.onGranted();
            }

            @Override
            public void onDenied() {
                callback.onDenied();
            }
        });
        return this;
    }

    public void request() {
        request.request();
    }

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }
}
