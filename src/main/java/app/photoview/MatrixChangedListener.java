package app.photoview;

import android.graphics.RectF;

/**
 * Callback for when the Matrix displaying the Drawable has changed.
 */
public interface MatrixChangedListener {

    void onMatrixChanged(RectF rect);
}
