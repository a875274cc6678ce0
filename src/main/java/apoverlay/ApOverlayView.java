/*
 * Callbacks an overlay layer passes on: its host fragment and activity, either of which may be
 * null, then its bounds, its drawing and its connection state.
 */
package apoverlay;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/** What an overlay layer hands its work to (ap.wifi.overlay.ApOverlayProxy's delegate). */
public interface ApOverlayView {

    void onFragmentAttached(@Nullable Fragment fragment);

    void onActivity(@Nullable Activity activity);

    /**
     * Callers must handle a null result, meaning no bounds are available.
     */
    @Nullable
    RectF getBounds();

    void draw(Canvas canvas, Paint paint, float x, float y);

    boolean isConnected();
}
