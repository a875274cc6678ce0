/*
 * Abstract contract for drawing an overlay onto a Canvas with a given Paint. The renderer can be
 * attached to a Fragment or an Activity, and either may be null, as may the face rectangle.
 */
package app.overlay;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class OverlayRenderer {
    public abstract void attachFragment(@Nullable Fragment fragment);
    public abstract void attachActivity(@Nullable Activity activity);
    public abstract void drawOverlay(Canvas canvas, Paint paint, @Nullable RectF faceRect, float x, float y);

}
