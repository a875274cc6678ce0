// Stand-in for the Reyun tracking SDK's OAID service binder adapter (com.reyun.tracking.oaid): the bound service as an OaidIdentifier.
package com.reyun.tracking.oaid;

import android.os.IBinder;
import android.os.IInterface;

final class IdentifierAdapter {
    private static final String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";

    private IdentifierAdapter() {
    }

    /** The service's own object when it runs in this process, else a proxy that calls it through the binder. */
    static OaidIdentifier asInterface(IBinder binder) {
        if (binder == null) return null;
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof OaidIdentifier) return (OaidIdentifier) local;
        return new OpenDeviceProxy(binder);
    }
}
