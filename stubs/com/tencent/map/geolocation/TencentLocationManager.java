// Stand-in for Tencent Location (com.tencent.map.geolocation): a single fix comes from Android's own LocationManager (last known GPS or network position); nothing is fetched from a location service.
package com.tencent.map.geolocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Each request reads Android's last known fix, keeps it for getLastKnownLocation and posts it once
 * to the listener on the given looper; a later request with another listener, or removeUpdates,
 * drops a delivery still queued.
 */
public class TencentLocationManager {
    public static final int ERROR_OK = 0;
    public static final int ERROR_PRIVACY = 1;
    public static final int ERROR_NO_FIX = 2;

    private static boolean userAgreePrivacy;
    private static TencentLocationManager instance;

    private final Context context;
    private TencentLocation last;
    private TencentLocationListener pending;

    private TencentLocationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void setUserAgreePrivacy(boolean agree) {
        userAgreePrivacy = agree;
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) instance = new TencentLocationManager(context);
        return instance;
    }

    /** Returns 0 and delivers the fix on the looper, or an error code when there is none. */
    @SuppressLint("MissingPermission")
    public int requestSingleFreshLocation(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        if (!userAgreePrivacy) return ERROR_PRIVACY;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        try {
            String first = request.isGpsFirst() ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            String second = request.isGpsFirst() ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
            fix = lm.getLastKnownLocation(first);
            if (fix == null) fix = lm.getLastKnownLocation(second);
        } catch (SecurityException | IllegalArgumentException e) {
            return ERROR_NO_FIX;
        }
        if (fix == null) return ERROR_NO_FIX;
        final TencentLocation location = new TencentLocation(fix);
        last = location;
        pending = listener;
        new Handler(looper).post(() -> {
            if (pending == listener) listener.onLocationChanged(location, ERROR_OK, "");
        });
        return ERROR_OK;
    }

    public void removeUpdates(TencentLocationListener listener) {
        if (pending == listener) pending = null;
    }

    public TencentLocation getLastKnownLocation() {
        return last;
    }
}
