// Stand-in for AndroidAutoSize (me.jessyan.autosize): density adaptation of an activity.
package me.jessyan.autosize;

import android.app.Activity;

/** Adapts an activity and its application to a design size, so dp values scale with the screen. */
public final class AutoSize {
    private AutoSize() {
    }

    public static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
        if (activity == null) return;
        AutoSizeCompat.autoConvertDensity(activity.getResources(), sizeInDp, isBaseOnWidth);
        if (activity.getApplication() != null) {
            AutoSizeCompat.autoConvertDensity(activity.getApplication().getResources(), sizeInDp, isBaseOnWidth);
        }
    }
}
