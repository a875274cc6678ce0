/*
 * Binder proxy for the identifier service. Each method obtains request and reply parcels, writes
 * the interface token, makes a synchronous transact call and reads the reply.
 */
package com.reyun.tracking.oaid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class OpenDeviceProxy implements OaidIdentifier {
    private IBinder remote;

    public OpenDeviceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public String getOaid() throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
            parcel1.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            // Flag 0 makes this a blocking two-way call, and readException rethrows any exception
            // the service wrote into the reply before the string is read.
            remote.transact(1, parcel1, parcel2, 0);
            parcel2.readException();
            return parcel2.readString();
        } finally {
            // The parcels are recycled in finally, so they go back to the pool even when transact
            // or readException throws.
            parcel2.recycle();
            parcel1.recycle();
        }
    }

    // 获取广告跟踪限制标志
    @Override
    public boolean isLimitAdTracking() throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
            parcel1.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            remote.transact(2, parcel1, parcel2, 0);
            parcel2.readException();
            // The flag arrives as an int, and any non-zero value means true.
            return parcel2.readInt() != 0;
        } finally {
            parcel2.recycle();
            parcel1.recycle();
        }
    }

}
