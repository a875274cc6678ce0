package crypto;

import java.lang.reflect.Method;

/**
 * 系统属性工具。
 *
 * <p>使用反射调用 Android 未公开的 {@code android.os.SystemProperties#get}。
 */
public class SystemProperties {

    /**
     * 读取系统属性，失败时返回默认值。
     *
     * @param name         属性名，如 {@code "ro.product.model"}。
     * @param defaultValue 默认值
     * @return 属性值；反射或调用异常时返回 {@code defaultValue}。
     */
    public static String getSystemProperty(String name, String defaultValue) {
        try {
            Class cls = Class.forName("android.os.SystemProperties");
            Method method = cls.getMethod("get", new Class[]{String.class, String.class});
            return (String) method.invoke(cls, new Object[]{name, defaultValue});
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
