/*
 * Hands out one lazily created instance whose three native methods return strings. The static
 * block loads the native library, so the first getInstance call triggers that load.
 */
package com.app.data;

public class AppDataProvider {

    // 单例模式
    public static volatile AppDataProvider instance;

    public native String getSafeKey(Object obj);

    public static AppDataProvider getInstance() {
        if (instance == null) {
            synchronized (AppDataProvider.class) {
                if (instance == null) {
                    instance = new AppDataProvider();
                }
            }
        }
        return instance;
    }

    static {
        System.loadLibrary("trtcjni");
    }

    public native String getSecretId();

    public native String getSecretKey();
}
