/*
 * An overlay layer that draws through an AnchoredBitmap set with setApManager and reports that
 * bitmap's bounds. It ignores lifecycle callbacks, and without a bitmap it draws nothing and has
 * null bounds.
 */
package ap.wifi.overlay;

import app.guide.AnchoredBitmap;

import layer.OverlayLayer;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class WifiOverlayLayer extends OverlayLayer {
    public AnchoredBitmap apManager;

    @Nullable
    public RectF getBounds() {
        if (apManager != null) {
            return apManager.getBounds();
        }
        return null;
    }

    /**
     * The bounds are passed on unchanged; when OverlayHolder draws, they are the overlay proxy's
     * bounds, not this layer's own.
     */
    @Override
    public void draw(Canvas canvas, Paint paint, @Nullable RectF bounds, float x, float y) {

        if (apManager != null) {
            apManager.draw(canvas, paint, bounds, x, y);
        }
    }

    @Override
    public void onActivity(@Nullable Activity activity) {

    }

    @Override
    public void onFragmentAttached(@Nullable Fragment fragment) {

    }

    public void setApManager(AnchoredBitmap apManager) {
        this.apManager = apManager;
    }
}
