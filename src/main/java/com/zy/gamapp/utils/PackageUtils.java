/*
 * Detects the phone maker by matching Build.BRAND and Build.MANUFACTURER against lists of brand
 * names, ignoring case. Honor detection is handed to DeviceBrandUtils instead.
 */
package com.zy.gamapp.utils;

import android.os.Build;

import devicesupport.DeviceBrandUtils;

/**
 * 按手机厂商选择推送通道
 */
public class PackageUtils {

    /**
     * Returns true as soon as any name equals either the brand or the manufacturer, ignoring case.
     * For example, a BRAND of "Redmi" matches "redmi". It returns false when no name matches or
     * when no names are given.
     */
    private static boolean isBrand(String... names) {
        for (String name : names) {
            if (name.equalsIgnoreCase(Build.BRAND) || name.equalsIgnoreCase(Build.MANUFACTURER)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isVivo() {
        return isBrand("vivo", "iqoo");
    }

    public static boolean isOppo() {
        return isBrand("oppo", "realme", "oneplus");
    }

    public static boolean isXiaomi() {
        return isBrand("xiaomi", "redmi");
    }

    public static boolean isHuawei() {
        return isBrand("huawei");
    }

    public static boolean isHonor() {
        return DeviceBrandUtils.isHonor();
    }
}
