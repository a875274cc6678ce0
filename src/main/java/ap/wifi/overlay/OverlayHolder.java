/*
 * Pairs a label with an ApOverlayProxy and a WifiOverlayLayer, and passes each lifecycle event to
 * both. Each draw call renders only one of the two, and the Wi-Fi layer is given the proxy's
 * bounds. Hit tests check each layer against its own bounds. Both layers draw nothing and hit
 * nothing until setOverlayDelegate and setWifiManager supply their sources.
 */
package ap.wifi.overlay;

import app.guide.AnchoredBitmap;

import apoverlay.ApOverlayView;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class OverlayHolder {

    @NonNull
    public ApOverlayProxy overlay = new ApOverlayProxy();

    @NonNull
    public WifiOverlayLayer wifiLayer = new WifiOverlayLayer();

    @NonNull
    public String label;

    public OverlayHolder(String label) {
        this.label = label;
    }

    public void onActivity(@Nullable Activity activity) {
        if (overlay != null) {
            overlay.onActivity(activity);
        }
        if (wifiLayer != null) {
            wifiLayer.onActivity(activity);
        }
    }

    public void onFragmentAttached(@Nullable Fragment fragment) {
        if (overlay != null) {
            overlay.onFragmentAttached(fragment);
        }
        if (wifiLayer != null) {
            wifiLayer.onFragmentAttached(fragment);
        }
    }


    /**
     * density and elevation arrive in the layers' x and y parameters. When drawOverlay is false
     * the Wi-Fi layer receives the proxy's bounds, which are null while the proxy has no delegate.
     */
    public void draw(Canvas canvas, Paint paint, boolean drawOverlay, float density, float elevation) {
        if (drawOverlay) {

            overlay.draw(canvas, paint, null, density, elevation);
        } else {

            wifiLayer.draw(canvas, paint, overlay.getBounds(), density, elevation);
        }
    }

    /**
     * RectF.contains includes the left and top edges, excludes the right and bottom edges, and is
     * false for an empty rectangle. A layer with null bounds never hits.
     */
    public boolean hitTestOverlay(float x, float y) {
        return overlay != null && overlay.getBounds() != null && overlay.getBounds().contains(x, y);
    }

    public boolean hitTestWifi(float x, float y) {
        return wifiLayer != null && wifiLayer.getBounds() != null && wifiLayer.getBounds().contains(x, y);
    }

    @NonNull
    public String getLabel() {
        return label;
    }

    public boolean isConnected() {
        if (overlay != null) {
            return overlay.isConnected();
        }
        return false;
    }

    public void setOverlayDelegate(ApOverlayView overlayView) {
        overlay.setDelegate(overlayView);

    }

    public void setWifiManager(AnchoredBitmap apManager) {
        wifiLayer.setApManager(apManager);

    }
}
