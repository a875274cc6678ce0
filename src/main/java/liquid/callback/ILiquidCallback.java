/*
 * Defines a Binder interface that reports a task's progress, status, start, completion,
 * cancellation and errors, each keyed by a task id string. The stub runs in the process that
 * implements the callbacks: it checks the interface token and unpacks the arguments into the
 * matching abstract method. The proxy does the reverse, packing the arguments into a Parcel and
 * sending them through the remote binder. asInterface chooses between the two, returning the local
 * object when the binder lives in the same process and a proxy otherwise. A shared default
 * implementation, set at most once through setDefaultImpl, receives proxy calls whose transact
 * returns false.
 */
package liquid.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILiquidCallback extends IInterface {

    void onCancel(String taskId) throws RemoteException;

    void onComplete(String taskId) throws RemoteException;

    void onError(String taskId, int errorCode, int subCode) throws RemoteException;

    void onProgress(String taskId, int progress) throws RemoteException;

    void onStart(String taskId) throws RemoteException;

    void onStatus(String taskId, int status) throws RemoteException;

    abstract class ILiquidCallbackStub extends Binder implements ILiquidCallback{
        /**
         * Interface token that every proxy call writes and the stub checks before unpacking. The
         * same string is repeated literally below, and every copy must match or enforceInterface
         * rejects the call.
         */
        public static final String DESCRIPTOR = "com.heytap.mcs.liquid.service.download.result.ILiquidCallback";
        /**
         * These are the transaction codes. onTransact's case labels 1 to 6 repeat these values
         * literally, so renumbering a code means changing its case label as well.
         */
        public static final int TRANSACTION_onProgress = 1;
        public static final int TRANSACTION_onStatus = 2;
        public static final int TRANSACTION_onStart = 3;
        public static final int TRANSACTION_onComplete = 4;
        public static final int TRANSACTION_onCancel = 5;
        public static final int TRANSACTION_onError = 6;

        /**
         * Registers this object under the descriptor, so queryLocalInterface in the same process
         * returns it instead of a proxy.
         */
        public ILiquidCallbackStub() {
            this.attachInterface(this, "com.heytap.mcs.liquid.service.download.result.ILiquidCallback");
        }

        /**
         * Returns null for a null binder. Otherwise it returns the registered local object when
         * that object is an ILiquidCallback, and a new proxy that forwards each call across the
         * binder when it is not.
         */
        public static ILiquidCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.heytap.mcs.liquid.service.download.result.ILiquidCallback");
                return iin != null && iin instanceof ILiquidCallback ?  (ILiquidCallback)iin : new ILiquidCallback.ILiquidCallbackStub.ILiquidCallbackProxy(obj);
            }
        }

        /**
         * The stub itself is the binder, so it returns itself.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case checks the token, reads the arguments in the exact order the proxy wrote them,
         * calls the subclass method and writes the no-exception marker that the proxy's
         * readException expects. For example, onError("t1", 3, 7) is sent as the string, then 3,
         * then 7, and case 6 reads them back into taskId, errorCode and subCode in that order;
         * swapping the two reads would swap the codes.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case 1:
                    data.enforceInterface("com.heytap.mcs.liquid.service.download.result.ILiquidCallback");
                    this.onProgress(data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.heytap.mcs.liquid.service.download.result.ILiquidCallback");
                    this.onStatus(data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.heytap.mcs.liquid.service.download.result.ILiquidCallback");
                    this.onStart(data.readString());
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.heytap.mcs.liquid.service.download.result.ILiquidCallback");
                    this.onComplete(data.readString());
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("com.heytap.mcs.liquid.service.download.result.ILiquidCallback");
                    this.onCancel(data.readString());
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface("com.heytap.mcs.liquid.service.download.result.ILiquidCallback");
                    this.onError(data.readString(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                // INTERFACE_TRANSACTION asks for the descriptor and is answered without a token
                // check.
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.heytap.mcs.liquid.service.download.result.ILiquidCallback");
                    return true;
                default:
                    // Unknown codes go to Binder's own handling, which returns false for them, and
                    // a proxy treats that false as the cue to try the default implementation.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class ILiquidCallbackProxy implements ILiquidCallback{
            public IBinder mRemote;
            /**
             * This field is shared by every proxy; getDefaultImpl reads it and setDefaultImpl
             * writes it.
             */
            public static ILiquidCallback sDefaultImpl;

            public ILiquidCallbackProxy(IBinder remote) {
                this.mRemote = remote;
            }

            /**
             * Returns the wrapped remote binder, not the proxy object.
             */
            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.heytap.mcs.liquid.service.download.result.ILiquidCallback";
            }

            @Override
            public void onCancel(String taskId) throws RemoteException {
                // Both parcels are taken from the pool and recycled in finally on every path,
                // including the early return and any exception.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.heytap.mcs.liquid.service.download.result.ILiquidCallback");
                    _data.writeString(taskId);
                    // If transact returns false and a default implementation is set, the call goes
                    // to that implementation and the reply is never read. Otherwise readException
                    // rethrows any exception the remote side wrote into the reply.
                    if (!this.mRemote.transact(TRANSACTION_onCancel, _data, _reply, 0) && ILiquidCallback.ILiquidCallbackStub.getDefaultImpl() != null) {
                        ILiquidCallback.ILiquidCallbackStub.getDefaultImpl().onCancel(taskId);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onComplete(String taskId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.heytap.mcs.liquid.service.download.result.ILiquidCallback");
                    _data.writeString(taskId);
                    if (!this.mRemote.transact(TRANSACTION_onComplete, _data, _reply, 0) && ILiquidCallback.ILiquidCallbackStub.getDefaultImpl() != null) {
                        ILiquidCallback.ILiquidCallbackStub.getDefaultImpl().onComplete(taskId);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onError(String taskId, int errorCode, int subCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.heytap.mcs.liquid.service.download.result.ILiquidCallback");
                    // The arguments are written as taskId, errorCode, subCode, which is the order
                    // onTransact case 6 reads them back.
                    _data.writeString(taskId);
                    _data.writeInt(errorCode);
                    _data.writeInt(subCode);
                    if (!this.mRemote.transact(TRANSACTION_onError, _data, _reply, 0) && ILiquidCallback.ILiquidCallbackStub.getDefaultImpl() != null) {
                        ILiquidCallback.ILiquidCallbackStub.getDefaultImpl().onError(taskId, errorCode, subCode);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onProgress(String taskId, int progress) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.heytap.mcs.liquid.service.download.result.ILiquidCallback");
                    _data.writeString(taskId);
                    // The progress int follows the task id, matching the two reads in onTransact
                    // case 1.
                    _data.writeInt(progress);
                    if (!this.mRemote.transact(TRANSACTION_onProgress, _data, _reply, 0) && ILiquidCallback.ILiquidCallbackStub.getDefaultImpl() != null) {
                        ILiquidCallback.ILiquidCallbackStub.getDefaultImpl().onProgress(taskId, progress);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onStart(String taskId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.heytap.mcs.liquid.service.download.result.ILiquidCallback");
                    _data.writeString(taskId);
                    if (!this.mRemote.transact(TRANSACTION_onStart, _data, _reply, 0) && ILiquidCallback.ILiquidCallbackStub.getDefaultImpl() != null) {
                        ILiquidCallback.ILiquidCallbackStub.getDefaultImpl().onStart(taskId);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void onStatus(String taskId, int status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.heytap.mcs.liquid.service.download.result.ILiquidCallback");
                    _data.writeString(taskId);
                    _data.writeInt(status);
                    if (!this.mRemote.transact(TRANSACTION_onStatus, _data, _reply, 0) && ILiquidCallback.ILiquidCallbackStub.getDefaultImpl() != null) {
                        ILiquidCallback.ILiquidCallbackStub.getDefaultImpl().onStatus(taskId, status);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

        /**
         * Returns the shared fallback, or null when none has been set.
         */
        public static ILiquidCallback getDefaultImpl() {
            return ILiquidCallbackStub.ILiquidCallbackProxy.sDefaultImpl;
        }

        /**
         * Stores impl and returns true only when no fallback is set yet and impl is non-null. A
         * second call or a null impl leaves the field unchanged and returns false.
         */
        public static boolean setDefaultImpl(ILiquidCallback impl) {
            if (ILiquidCallbackStub.ILiquidCallbackProxy.sDefaultImpl == null && impl != null) {
                ILiquidCallbackStub.ILiquidCallbackProxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * No-op implementation: every callback ignores its arguments, and asBinder returns null
     * because no binder backs this object.
     */
    class ILiquidCallbackDefaultImpl implements ILiquidCallback {

        @Override
        public void onCancel(String taskId) {

        }

        @Override
        public void onComplete(String taskId) {

        }

        @Override
        public void onError(String taskId, int errorCode, int subCode) {

        }

        @Override
        public void onProgress(String taskId, int progress) {

        }

        @Override
        public void onStart(String taskId) {

        }

        @Override
        public void onStatus(String taskId, int status) {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
