// Stand-in for the Reyun tracking SDK's OAID callback (com.reyun.tracking.oaid).
package com.reyun.tracking.oaid;

public interface OaidCallback {
    void onSuccess(String oaid, boolean isLimitAdTracking);

    void onError(String message);
}
