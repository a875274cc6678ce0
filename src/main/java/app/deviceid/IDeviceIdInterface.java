/*
 * Defines a Binder interface of six remote calls that return strings or booleans, half of them
 * taking a package name, together with both ends of the wire. Stub is the receiving end:
 * onTransact reads the transaction code, checks the interface token, reads any string argument,
 * calls the matching abstract method and writes a no-exception header followed by the result.
 * Proxy is the calling end: each method writes the token and argument into a pooled Parcel, makes
 * a blocking transact with the same code, rethrows any remote exception and reads the result.
 * asInterface chooses between a local Stub and a new Proxy for a given binder.
 */
package app.deviceid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeviceIdInterface extends IInterface {

    String getOaid() throws RemoteException;

    String getVaid() throws RemoteException;

    boolean isSupported() throws RemoteException;

    /**
     * The package name is sent as a Parcel string right after the interface token, exactly as the
     * caller passes it.
     */
    String getAaid(String pakName) throws RemoteException;

    String getPackageVaid(String pakName) throws RemoteException;

    boolean isPackageSupported(String pakName) throws RemoteException;

    public static abstract class Stub extends Binder implements IDeviceIdInterface {

        /**
         * Token that every Proxy call writes first and every Stub case checks with
         * enforceInterface, so both ends must use exactly this string; it is also the reply to an
         * interface query.
         */
        public static final String DESCRIPTOR = "com.zui.deviceidservice.IDeviceidInterface";

        /**
         * Codes are the wire contract with the other end and do not follow declaration order
         * (isSupported is 3, getPackageVaid 4, getAaid 5); changing one sends calls to the wrong
         * method.
         */
        public static final int TRANSACTION_getOaid = 1;

        public static final int TRANSACTION_getVaid = 2;

        public static final int TRANSACTION_getAaid = 5;

        public static final int TRANSACTION_getPackageVaid = 4;

        public static final int TRANSACTION_isSupported = 3;

        public static final int TRANSACTION_isPackageSupported = 6;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
            // returns it and asInterface skips the Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when the binder is a local
         * implementation, and otherwise a new Proxy wrapping the binder.
         */
        public static IDeviceIdInterface asInterface(IBinder binder) {
            if (binder == null)
                return null;

            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IDeviceIdInterface)
                return (IDeviceIdInterface) iInterface;

            return new IDeviceIdInterface.Stub.Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            // A Stub is itself the Binder that receives the transactions.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case keeps the order the Proxy uses: token, optional string argument, then on
            // the reply a no-exception header and the result.
            switch (code) {
                // Handled before any token check; the reply is only the descriptor.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getOaid: {
                    // Throws SecurityException when the caller's token differs from DESCRIPTOR, so
                    // a mismatched client never reaches the implementation.
                    data.enforceInterface(DESCRIPTOR);
                    String deviceid = getOaid();
                    // The header must come before the value because the Proxy calls readException
                    // before it reads the string.
                    reply.writeNoException();
                    reply.writeString(deviceid);

                    return true;
                }
                case TRANSACTION_getVaid: {
                    data.enforceInterface(DESCRIPTOR);
                    String deviceid = getVaid();
                    reply.writeNoException();
                    reply.writeString(deviceid);

                    return true;
                }
                case TRANSACTION_getAaid: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read straight after the token, matching the write order in Proxy.getAaid.
                    String pakName = data.readString();
                    String deviceid = getAaid(pakName);
                    reply.writeNoException();
                    reply.writeString(deviceid);

                    return true;
                }
                case TRANSACTION_getPackageVaid: {
                    data.enforceInterface(DESCRIPTOR);
                    String pakName = data.readString();
                    String deviceid = getPackageVaid(pakName);
                    reply.writeNoException();
                    reply.writeString(deviceid);

                    return true;
                }
                case TRANSACTION_isSupported: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean ret = isSupported();
                    reply.writeNoException();
                    // Booleans cross as an int, 1 or 0; the Proxy treats any nonzero value as
                    // true.
                    reply.writeInt(ret ? 1 : 0);

                    return true;
                }
                case TRANSACTION_isPackageSupported: {
                    data.enforceInterface(DESCRIPTOR);
                    String pakName = data.readString();
                    boolean ret = isPackageSupported(pakName);
                    reply.writeNoException();
                    reply.writeInt(ret ? 1 : 0);

                    return true;
                }
                default:
                    // Codes not listed here fall back to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Calling end used when the binder is not a local implementation; each method is a
         * blocking round trip over mRemote.
         */
        public static class Proxy implements IDeviceIdInterface {

            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Not part of the interface; returns the same token that each call writes.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public String getOaid() throws RemoteException {
                String deviceId;
                // Both Parcels come from the shared pool and are recycled in finally, even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make the call block until the other end has written its reply.
                    mRemote.transact(TRANSACTION_getOaid, data, reply, 0);
                    // Rethrows an exception written by the other end; otherwise it consumes the
                    // no-exception header so the next read is the result.
                    reply.readException();
                    deviceId = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return deviceId;
            }

            @Override
            public String getVaid() throws RemoteException {
                String deviceId;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getVaid, data, reply, 0);
                    reply.readException();
                    deviceId = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return deviceId;
            }

            @Override
            public boolean isSupported() throws RemoteException {
                boolean ret;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isSupported, data, reply, 0);
                    reply.readException();
                    ret = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }

            @Override
            public String getAaid(String pakName) throws RemoteException {
                String deviceId;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Written after the token, the order in which the Stub reads it for code 5.
                    data.writeString(pakName);
                    mRemote.transact(TRANSACTION_getAaid, data, reply, 0);
                    reply.readException();
                    deviceId = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return deviceId;
            }

            @Override
            public String getPackageVaid(String pakName) throws RemoteException {
                String deviceId;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(pakName);
                    // Uses code 4 even though getAaid, declared before it, uses 5; only these
                    // constants decide which method runs remotely.
                    mRemote.transact(TRANSACTION_getPackageVaid, data, reply, 0);
                    reply.readException();
                    deviceId = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return deviceId;
            }

            @Override
            public boolean isPackageSupported(String pakName) throws RemoteException {
                boolean ret;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(pakName);
                    mRemote.transact(TRANSACTION_isPackageSupported, data, reply, 0);
                    reply.readException();
                    // Nonzero means true, matching the 1 or 0 written by the isPackageSupported
                    // case of onTransact.
                    ret = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return ret;
            }
        }

    }

}
