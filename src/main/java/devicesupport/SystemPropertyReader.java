/*
 * Reads Android system properties by name, first through the direct SystemProperties API and, if
 * that throws, through reflection on a lazily built, process-wide SystemProperties instance. The
 * instance is created once under a class lock, with double-checked locking on a volatile field.
 */
package devicesupport;

import android.os.SystemProperties;

import java.lang.reflect.Method;

public class SystemPropertyReader {

    public volatile static Object systemPropertiesInstance;

    public final Object getSystemPropertiesInstance() {
        if (systemPropertiesInstance == null) {
            synchronized (SystemPropertyReader.class) {
                if (systemPropertiesInstance == null) {
                    try {
                        Class<?> clz = Class.forName("android.os.SystemProperties");
                        java.lang.reflect.Constructor<?> ctor = clz.getDeclaredConstructor();
                        ctor.setAccessible(true);
                        systemPropertiesInstance = ctor.newInstance();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        }
        return systemPropertiesInstance;
    }

    /**
     * get what android's {@link android.os.SystemProperties} api do;
     * falls back to reflection when the direct call fails.
     */
    public String getProperty(String propName) {
        try {
            return SystemProperties.get(propName);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        String result = "";
        try {
            Object systemProperties = getSystemPropertiesInstance();
            Method get = systemProperties.getClass().getMethod("get", String.class);
            result = (String) get.invoke(systemProperties, propName);
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Throwable t) {
        }
        return result;
    }

}
