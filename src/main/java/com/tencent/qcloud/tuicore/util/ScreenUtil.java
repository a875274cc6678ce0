package com.tencent.qcloud.tuicore.util;

import android.content.Context;

/**
 * The screen width of the given context's display, in pixels.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
