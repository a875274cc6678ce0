package com.tencent.qcloud.tim.uikit.utils;

import android.content.res.Resources;

/** Screen size conversions of the chat kit. */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    /** Density-independent pixels to pixels, rounded. */
    public static int dip2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
