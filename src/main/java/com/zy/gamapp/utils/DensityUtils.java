package com.zy.gamapp.utils;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * Density conversions against the current display metrics.
 */
public class DensityUtils {
    public static int dpToPx(float dp) {
        return ConvertUtils.dp2px(dp);
    }
}
