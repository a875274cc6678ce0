package com.tencent.qcloud.tim.uikit.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;

/**
 * Shows a message as a toast, from any thread; an empty message shows nothing.
 */
public class ToastUtil {

    public static void toastShortMessage(String message) {
        if (TextUtils.isEmpty(message)) return;
        ToastUtils.showShort(message);
    }

    public static void toastLongMessage(String message) {
        if (TextUtils.isEmpty(message)) return;
        ToastUtils.showLong(message);
    }
}
