/*
 * ServiceConnection that wraps the bound binder as an OaidIdentifier and stores it on the owning
 * OaidConnector. It then reads the OAID and limit flag and reports them to the connector's
 * callback. After the query, whether it succeeds or fails, it releases the connector, which
 * unbinds and clears its state, so one connection serves one request.
 */
package com.reyun.tracking.oaid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

final class OaidConnection implements ServiceConnection {
    public final com.reyun.tracking.oaid.OaidConnector owner;

    OaidConnection(com.reyun.tracking.oaid.OaidConnector owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        OaidConnector.setIdentifier(owner, IdentifierAdapter.asInterface(service));
        if (OaidConnector.getIdentifier(owner) != null) {
            try {
                if (OaidConnector.getCallback(owner) != null) {
                    // getOaid runs before isLimitAdTracking because Java evaluates arguments left
                    // to right, and each one is a separate blocking remote call.
                    OaidConnector.getCallback(owner).onSuccess(OaidConnector.getIdentifier(owner).getOaid(),
                            OaidConnector.getIdentifier(owner).isLimitAdTracking());
                }
            } catch (RemoteException e) {
                if (OaidConnector.getCallback(owner) != null) {
                    OaidConnector.getCallback(owner).onError(e.getMessage());
                }
            } catch (Exception e) {
                if (OaidConnector.getCallback(owner) != null) {
                    OaidConnector.getCallback(owner).onError(e.getMessage());
                }
            } finally {
                // 无论成功或失败，均解绑服务并释放资源
                com.reyun.tracking.oaid.OaidConnector.release(owner);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // This only drops the identifier; the callback and the binding are left as they are.
        OaidConnector.setIdentifier(owner, null);
    }
}
