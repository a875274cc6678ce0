package pixelcapture;

import android.graphics.Bitmap;

/**
 * Callback interface for receiving delivered bitmaps.
 */
public interface BitmapListener {
    /**
     * Receives a bottom-up-corrected bitmap; caller owns it.
     */
    void onBitmap(Bitmap bitmap);
}
