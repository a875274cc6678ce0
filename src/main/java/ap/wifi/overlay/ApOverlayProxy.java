/*
 * An overlay layer that forwards lifecycle calls, bounds, drawing and connection state to an
 * optional ApOverlayView. Until setDelegate is called, each method does nothing or returns null or
 * false.
 */
package ap.wifi.overlay;

import layer.OverlayLayer;
import apoverlay.ApOverlayView;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class ApOverlayProxy extends OverlayLayer {
    @Nullable
    public ApOverlayView delegate;

    public void setDelegate(@NonNull ApOverlayView delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onFragmentAttached(@Nullable Fragment fragment) {
        if (delegate != null) {
            delegate.onFragmentAttached(fragment);
        }
    }

    @Override
    public void onActivity(@Nullable Activity activity) {
        if (delegate != null) {
            delegate.onActivity(activity);
        }
    }

    /**
     * Null when no delegate is set; OverlayHolder then hits no point, and the Wi-Fi layer draws
     * with null bounds.
     */
    @Nullable
    public RectF getBounds() {
        if (delegate != null) {
            return delegate.getBounds();
        }
        return null;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, @Nullable RectF bounds, float x, float y) {
        if (delegate != null) {
            delegate.draw(canvas, paint, x, y);
        }
    }

    public boolean isConnected() {
        if (delegate != null) {
            return delegate.isConnected();
        }
        return false;
    }
}
