/*
 * Lazily built, process-wide registry for the ResultListener used by reporting. Its createInstance
 * asks ProviderUtils for a listener registered under ProviderConfig.listenerKey, and createDefault
 * supplies a NoOpResultListener.
 */
package app.photo.event;

import provider.ProviderConfig;
import provider.ProviderUtils;
import provider.SingletonBase;

public class ResultListenerRegistry extends SingletonBase<ResultListener> {

    public static volatile ResultListenerRegistry instance;

    /**
     * Double-checked locking: the volatile field lets the fast path skip the lock, and the second
     * check inside it stops two racing threads from each building a registry.
     */
    public static final ResultListenerRegistry getInstance(){
        if (instance != null) {
            return instance;
        }
        synchronized(ResultListenerRegistry.class) {
            if (instance != null) {
                return instance;
            }
            instance = new ResultListenerRegistry();
        }
        return instance;
    }

    @Override
    public ResultListener createDefault() {
        return new NoOpResultListener();
    }

    @Override
    public ResultListener createInstance() {
        return ProviderUtils.getProvider(ProviderConfig.listenerKey, ResultListener.class);
    }
}
