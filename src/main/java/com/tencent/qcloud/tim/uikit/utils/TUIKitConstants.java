package com.tencent.qcloud.tim.uikit.utils;

import android.text.TextUtils;

/** Small text helpers of the kit's message rows. */
public class TUIKitConstants {

    /** A user's name for a tip that is shown as HTML: escaped, quoted and in the link colour. */
    public static String covert2HTMLString(String original) {
        return "\"<font color=\"#5B6B92\">" + TextUtils.htmlEncode(original == null ? "" : original) + "</font>\"";
    }
}
