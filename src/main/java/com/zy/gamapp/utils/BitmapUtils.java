package com.zy.gamapp.utils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Sizes for the bitmaps drawn by the image views.
 */
public class BitmapUtils {

    /** dp to px with the system density, e.g. 3dp at density 3 gives 9px. */
    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
