/*
 * Keeps one shared DtnConfig, a ConfigBase whose source name is android_dtn; getInstance returns
 * the cached object, creating it at most once under a ConfigBase.class lock.
 */
package app.config4;

public class DtnConfig extends ConfigBase{

    public static final String SOURCE_NAME = "android_dtn";

    public static DtnConfig instance;

    public static DtnConfig getInstance() {
        DtnConfig obj = instance;
        if (obj != null) {
            return obj;
        }
        synchronized (ConfigBase.class) {
            if (instance == null) {
                instance = new DtnConfig();
            }
        }

        return instance;
    }
}
