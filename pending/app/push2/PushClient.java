/*
 * Caches one push client per package name in a static map, building a PositionTracker the first
 * time a package is requested. Subclasses receive messages as a MessageSink and take properties
 * and configuration or input streams.
 */
package app.push2;

import android.content.Context;

import registry.Message2;
import registry.MessageSink;

import com.huawei.agconnect.config.LazyInputStream;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

@Deprecated
public abstract class PushClient implements MessageSink {

    public static final Map<String, PushClient> instances = new HashMap<>();
    public static final Object lock = new Object();

    public static PushClient getInstance(Context context) {
        // Uses the application context when there is one, else the given context; its package name
        // keys the cache.
        Context appContext = context.getApplicationContext();
        if (appContext != null) {
            context = appContext;
        }

        String packageName = context.getPackageName();
        return getInstanceByPackage(context, packageName);
    }

    public static PushClient getInstanceByPackage(Context context, String packageName) {
        // Lookup and insert run under one lock, so concurrent callers for the same package share
        // one instance rather than creating two.
        synchronized (lock) {
            PushClient pushClient = instances.get(packageName);
            if (pushClient == null) {
                pushClient = new impl.PositionTracker(context, packageName);
                instances.put(packageName, pushClient);
            }
            return pushClient;
        }
    }

    public abstract void setProperty(String property, String value);

    public abstract void configure(LazyInputStream stream);

    public abstract void readInputStream(InputStream stream);

    @Override
    public abstract void onMessageReceived(Message2 msg);
}
