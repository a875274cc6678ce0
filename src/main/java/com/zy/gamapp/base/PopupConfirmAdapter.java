/*
 * Adapts a Kotlin no-argument function into a popup button listener: confirm runs it through
 * ApiImpl.runBlock, and cancel registers this listener with DismissCallbackHolder.
 */
package com.zy.gamapp.base;

import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.DismissCallbackHolder;

import kotlin.jvm.functions.Function0;

public final class PopupConfirmAdapter implements BaseXpopup.ButtonClickListener {
    public PopupConfirmAdapter(Function0 target) {
        this.target = target;
    }

    @Override
    public final void onConfirm() {
        ApiImpl.runBlock(target);
    }

    @Override
    public void cancel() {
        DismissCallbackHolder.setDismissCallback(this);
    }

    public final Function0 target;
}
