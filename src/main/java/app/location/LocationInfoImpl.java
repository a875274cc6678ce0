/*
 * Each getter calls fix() on its own, so two calls can read different fixes. The city comes from
 * LocationHelper and the address from the platform Geocoder.
 */
package app.location;

import android.location.Address;
import android.location.Geocoder;

import app.analytics.LocationHelper;
import app.location2.TencentLocator;

import com.tencent.map.geolocation.TencentLocation;
import com.zy.gamapp.App;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/** The built-in location: the last fix of the app's locator, named through the geocoder; null or 0 when there is none. */
public class LocationInfoImpl implements LocationInfo2 {

    private static TencentLocation fix() {
        return TencentLocator.getLastLocation();
    }

    @Override
    public Long getTimestamp() {
        TencentLocation fix = fix();
        return fix == null ? null : fix.getTime();
    }

    @Override
    public String getCity() {
        TencentLocation fix = fix();
        return fix == null ? null : LocationHelper.reverseGeocodeCity(fix.getLatitude(), fix.getLongitude());
    }

    @Override
    public String getAddress() {
        TencentLocation fix = fix();
        if (fix == null) return null;
        try {
            // getFromLocation runs synchronously and returns at most one result, in Chinese. A
            // caller on the main thread waits for the lookup.
            List<Address> addresses = new Geocoder(App.getContext(), Locale.CHINESE).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            // Only the first line of the first result is returned. An empty or null result list
            // gives null, the same as having no fix.
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0).getAddressLine(0);
        } catch (IOException e) {
            // A failed lookup also gives null, so callers get null both with no fix and when the
            // lookup fails.
            return null;
        }
    }

    @Override
    public double getLatitude() {
        TencentLocation fix = fix();
        // A missing fix reads as 0 here. Use getTimestamp() returning null to tell that apart from
        // a real zero coordinate.
        return fix == null ? 0 : fix.getLatitude();
    }

    @Override
    public double getLongitude() {
        TencentLocation fix = fix();
        return fix == null ? 0 : fix.getLongitude();
    }
}
