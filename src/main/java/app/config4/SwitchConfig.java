/*
 * Singleton holding switch flags and the key names for them. Reconnect and login default to on;
 * reporting, sampling, fgrts and delayed ack default to off. allowedTags starts empty. The string
 * constants are the key names, and nothing in this class reads them or changes a flag from them.
 */
package app.config4;

import java.util.ArrayList;
import java.util.List;

public class SwitchConfig {

    public static volatile SwitchConfig instance;

    public boolean reportEnabled = false;
    public boolean reconnectEnabled = true;
    public boolean samplingEnabled = false;
    public boolean fgrtsEnabled = false;
    public boolean delayAckEnabled = false;

    public boolean loginEnabled = true;

    public List<String> allowedTags = new ArrayList<String>();

    public static final String allowReportError = "allowreporterr";
    public static final String enableReconnInterval = "enableReconnInterval";
    public static final String samplingSwitch = "samplingSwitch";
    public static final String fgrtsSwitch = "fgrts";
    public static final String delayAck = "delayack";
    public static final String androidStreamrpc = "android_streamrpc";
    public static final String allowLogin = "allowlogin";

    public static final String carryClientInfo = "carryClientInfo";

    /**
     * Lazy singleton created under the class lock; the instance field is volatile.
     */
    public static SwitchConfig getInstance(){
        if(instance != null){
            return instance;
        }

        synchronized (SwitchConfig.class){
            if(instance == null){
                instance = new SwitchConfig();
            }
        }

        return instance;
    }
}
