/*
 * Declares a view showing a bitmap with an optional tip, with calls to style, hide and clear the
 * tip, save bitmaps and hit-test points.
 */
package widget;

import android.graphics.Bitmap;

public interface TipImageView {

    void hideTip();

    void setTipColor(int color);

    void clearTip();

    void setTipGravity(int gravity);

    void setImageBitmap(Bitmap bitmap, boolean showTip);

    void saveImage(Bitmap bitmap, String savePath);

    boolean isPointInside(float pointX, float pointY);

    void setTip(String tip);
}
