package com.zentetec.map.choose;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's privacy consent for the map and location modules, and the map key they use; kept in
 * preferences so it holds across restarts.
 */
public class PrivacyChecker {
    private static final String PREFS = "map_privacy";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Consent for the map module. */
    public static void setAgreed(Context context, boolean agreed) {
        prefs(context).edit().putBoolean("map_agreed", agreed).apply();
    }

    /** Consent for the location module. */
    public static void setAgreedWithContext(Context context, boolean agreed) {
        prefs(context).edit().putBoolean("location_agreed", agreed).apply();
    }

    public static boolean isMapAgreed(Context context) {
        return prefs(context).getBoolean("map_agreed", false);
    }

    public static boolean isLocationAgreed(Context context) {
        return prefs(context).getBoolean("location_agreed", false);
    }

    public static void initWithKey(Context context, String key) {
        prefs(context).edit().putString("map_key", key).apply();
    }

    public static String secretKey(Context context) {
        return prefs(context).getString("map_key", "");
    }
}
