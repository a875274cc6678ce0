/*
 * Keeps a single lazily created provider of ProcessInfo and gives its base class two factories.
 * createInstance looks up the implementation registered under PROCESS_INFO through ProviderUtils,
 * and createDefault builds a DefaultProcessInfo.
 */
package process;

import provider.SingletonBase;
import provider.ProviderConfig;
import provider.ProviderUtils;

public class ProcessInfoProvider extends SingletonBase<ProcessInfo> {

    /**
     * Volatile, so a thread taking the unlocked fast path sees a fully constructed provider.
     */
    public static volatile ProcessInfoProvider instance;

    public static final ProcessInfoProvider getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (ProcessInfoProvider.class) {
            // Checked again under the lock so that two threads that both saw null create only one
            // provider.
            if (instance != null) {
                return instance;
            }
            instance = new ProcessInfoProvider();
            return instance;
        }
    }

    @Override
    public ProcessInfo createDefault() {
        return new DefaultProcessInfo();
    }

    @Override
    public ProcessInfo createInstance() {
        return ProviderUtils.getProvider(ProviderConfig.PROCESS_INFO, ProcessInfo.class);
    }


}
