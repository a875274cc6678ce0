/*
 * Bitmap callback: gets path and bitmap once saved, or the bitmap alone once loaded.
 */
package app.callback2;

import android.graphics.Bitmap;

public interface BitmapCallback {

    void onBitmapSaved(String filePath, Bitmap bitmap);

    void onBitmapLoaded(Bitmap bitmap);
}
