package app.drawable;

import android.graphics.Bitmap;

/**
 * Gives callers access to the bitmap behind a drawable without depending on its concrete class.
 */
public interface BitmapProvider {
    public Bitmap getBitmap();
}
