/*
 * Dialog button listener: confirming opens the certification screen with the stored context, and
 * cancelling hands this listener to DismissCallbackHolder as the dismiss callback.
 */
package com.zy.gamapp.helper;

import android.content.Context;

import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.DismissCallbackHolder;

/**
 * 弹窗按钮回调
 */
public final class DialogCloseCallback implements BaseXpopup.ButtonClickListener {
    public final Context context;

    public DialogCloseCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onConfirm() {
        DialogHelper.openCertificationFromCenter(this.context);
    }

    @Override
    public void cancel() {
        DismissCallbackHolder.setDismissCallback(this);
    }
}
