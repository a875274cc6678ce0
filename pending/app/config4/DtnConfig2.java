/*
 * Singleton subclass of ConfigBase that defines the android_dtn2 key name, locking on
 * ConfigBase.class during creation.
 */
package app.config4;

public class DtnConfig2 extends ConfigBase {


    public static DtnConfig2 instance;

    public static final String androidDtn2 = "android_dtn2";


    public static DtnConfig2 getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (ConfigBase.class) {
            if (instance == null) {
                instance = new DtnConfig2();
            }
        }

        return instance;
    }

}
