// Stand-in for the Reyun tracking SDK's OAID service interface (com.reyun.tracking.oaid): the device-identifier service's two calls.
package com.reyun.tracking.oaid;

import android.os.IInterface;
import android.os.RemoteException;

interface OaidIdentifier extends IInterface {
    String getOaid() throws RemoteException;

    boolean isLimitAdTracking() throws RemoteException;
}
