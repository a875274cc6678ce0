/*
 * Static fields shared by the network layer with no locking; ApiConfig.baseUrl() overwrites
 * baseUrl each time it runs.
 */
package com.zy.gamapp.network;

/**
 * 网络层的配置：服务器根地址与各列表首次加载的标记
 */
public final class AppConfig {

    /**
     * Set once when the class loads, so a later property change appears only after
     * ApiConfig.baseUrl() copies it in.
     */
    public static final class AppConfigHelper {
        /** 服务器根地址，来自 ApiConfig 的设置 */
        public static String baseUrl = ApiConfig.readSetting();
    }

    /** 首次加载时先用缓存数据回调，之后只走网络 */
    public static final class AppConstants {
        public static boolean isHomeListFirstLoad = true;
        public static boolean isHomeBannerFirstLoad = true;
        public static boolean isHomeTvFirstLoad = true;
        public static boolean isDynamicInfoFirstLoad = true;
    }
}
