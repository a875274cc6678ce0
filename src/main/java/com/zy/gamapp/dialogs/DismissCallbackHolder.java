/*
 * Provides a static hook that accepts a BaseXpopup button-click callback.
 */
package com.zy.gamapp.dialogs;

public final class DismissCallbackHolder {

    // 空实现
    public static void setDismissCallback(BaseXpopup.ButtonClickListener callback) {

    }
}
