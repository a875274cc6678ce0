/*
 * Binds to an identifier service by action and package, and keeps the context, connection,
 * identifier and callback that OaidConnection reads and writes through the static accessors.
 * requestOaid stores the callback before binding, so it is in place when the connection fires.
 * release then unbinds and nulls the context, after which bindService returns false, making each
 * instance single-use.
 */
package com.reyun.tracking.oaid;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

public class OaidConnector {
    private Context context;
    private ServiceConnection connection;
    private OaidIdentifier identifier;
    private OaidCallback callback;

    public OaidConnector(Context context) {
        this.context = context;
    }

    public static OaidIdentifier getIdentifier(OaidConnector connector) {
        return connector.identifier;
    }

    public static OaidIdentifier setIdentifier(OaidConnector connector, OaidIdentifier identifier) {
        connector.identifier = identifier;
        return connector.identifier;
    }

    private boolean bindService() {
        if (context == null) {
            return false;
        }
        // A new connection is made for each bind, and unbindService must be passed this same
        // instance.
        connection = new OaidConnection(this);
        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
        intent.setPackage("com.huawei.hwid");
        // BIND_AUTO_CREATE creates the service if it is not already running.
        return context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public static OaidCallback getCallback(OaidConnector connector) {
        return connector.callback;
    }

    private void unbindService() {
        if (context == null) {
            return;
        }
        // Nulling context below makes a second release return at the first check.
        if (connection != null) {
            context.unbindService(connection);
            identifier = null;
            context = null;
            callback = null;
        }
    }


    public static void release(OaidConnector connector) {
        connector.unbindService();
    }


    public void requestOaid(OaidCallback callback) {
        if (callback == null) {
            return;
        }
        try {
            this.callback = callback;
            // 绑定服务
            bindService();
        } catch (Throwable e) {
        }
    }


}
