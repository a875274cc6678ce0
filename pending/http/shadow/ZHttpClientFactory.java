/*
 * Lazily loads a shared IZHttpClient by reflection, calling the static getInstance of
 * com.alipay.mobile.dtnadapter.api.DtnHttpClient and caching the result in the public static
 * client field.
 */
package http.shadow;

import com.alipay.mobile.common.transport.http.zhttpclient.IZHttpClient;
import com.alipay.mobile.common.transport.utils.baaaBBbbb_2;

import java.lang.reflect.Method;

public class ZHttpClientFactory {
    public static IZHttpClient client;

    public static IZHttpClient getClient() {
        // Once client is set, later calls return it without locking; the recheck under the lock
        // keeps two threads from both loading it.
        if(client != null) {
            return client;
        }

        synchronized (ZHttpClientFactory.class) {
            if(client != null) {
                return client;
            }

            try {
                Class<?> class1 = Class.forName("com.alipay.mobile.dtnadapter.api.DtnHttpClient");
                Method method = class1.getDeclaredMethod("getInstance", new Class[0]);
                client = (IZHttpClient) method.invoke(class1.getClass(), new Object[0]);
            } catch (Throwable e) {
                // On failure client stays null, getClient returns null, and the next call tries
                // the reflection again.
                baaaBBbbb_2.aaAA("ZHttpClientFactory", "get IZHttpClient instance error", e);
            }
        }

        return client;
    }
}
