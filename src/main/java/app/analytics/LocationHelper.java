/*
 * Wraps a Tencent location service behind one lazily created helper that holds the application
 * context. setListener, requestUpdates and stopUpdates each pass that context to
 * TencentLocator.getInstance and forward to it, and stop simply calls stopUpdates. A static method
 * separately turns coordinates into a city name with the platform Geocoder in Chinese locale.
 */
package app.analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import app.location2.LocationListener;
import app.location2.TencentLocator;

import com.tencent.map.geolocation.TencentLocation;
import com.zy.gamapp.App;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationHelper {
    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile LocationHelper instance;

    public String tag = LocationHelper.class.getSimpleName();
    public Context context;
    public static Location lastLocation;
    public LocationListener listener;

    public LocationHelper(Context context) {
        this.context = context;
    }

    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                // A null context leaves instance null, so the first call must pass a context;
                // later calls may pass null and still get the existing helper.
                if (instance == null && context != null) {
                    // The application context is stored instead of the caller's, so the helper
                    // does not keep an Activity alive.
                    instance = new LocationHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 逆地理编码，经纬度转城市名字
     */

    public static String reverseGeocodeCity(double lat, double lng) {
        Geocoder geocoder = new Geocoder(App.getContext(), Locale.CHINESE);
        try {
            // Asks the geocoder for at most one match; only the first address is read.
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            if (addresses != null && !addresses.isEmpty()) {
                String provinceName = addresses.get(0).getAdminArea();//省份
                String cityName = addresses.get(0).getLocality();//城市
                // Returns the locality, which can itself be null when the address carries none.
                return cityName;
            }
        } catch (IOException e) {
            e.printStackTrace();

        }
        // Null covers a null list, an empty list and an IOException from the geocoder.
        return null;
    }

    public void setListener(LocationListener listener) {
        this.listener = listener;
        // The same listener is handed to the shared locator, so its location callbacks reach it.
        TencentLocator.getInstance(context).setCallback(listener);
    }

    public static TencentLocation getLastTencentLocation() {
        return TencentLocator.getLastLocation();
    }

    public void stop() {
        stopUpdates();
    }

    @SuppressLint("MissingPermission")
    public void requestUpdates() {
        TencentLocator.getInstance(context).startLocation();
    }

    @SuppressLint("MissingPermission")
    public final void stopUpdates() {
        TencentLocator.getInstance(context).stopLocation();
    }

}
