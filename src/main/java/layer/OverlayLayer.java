package layer;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/** A layer drawn over a screen (ap.wifi.overlay's overlay and Wi-Fi layers): it draws itself and hears which screen it is on. */
public abstract class OverlayLayer {

    public abstract void draw(Canvas canvas, Paint paint, @Nullable RectF bounds, float x, float y);

    public abstract void onActivity(@Nullable Activity activity);

    public abstract void onFragmentAttached(@Nullable Fragment fragment);
}
