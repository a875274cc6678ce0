package com.tencent.qcloud.tuicore.util;

/**
 * The same toast as the chat UI's, for the room and gift modules.
 */
public class ToastUtil {

    public static void toastShortMessage(String message) {
        com.tencent.qcloud.tim.uikit.utils.ToastUtil.toastShortMessage(message);
    }
}
