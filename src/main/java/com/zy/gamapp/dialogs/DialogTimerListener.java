/*
 * Adapts TimerDispatchHelper callbacks for one DynamicSendGiftDialog. Per-tick onExecution calls
 * keep the interface's default behaviour, and onTimeEnd passes the stored dialog and the timer's
 * string to DynamicSendGiftDialog.onTimerFinished.
 */
package com.zy.gamapp.dialogs;

import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper.OnTimerDispatchListener;
import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;

public final class DialogTimerListener implements TimerDispatchHelper.OnTimerDispatchListener {
    public final DynamicSendGiftDialog dialog;

    public DialogTimerListener(DynamicSendGiftDialog dynamicSendGiftDialog) {
        this.dialog = dynamicSendGiftDialog;
    }

    @Override
    public void onExecution(String str, int i) {
        OnTimerDispatchListener.super.onExecution(str, i);
    }

    @Override
    public final void onTimeEnd(String str) {
        DynamicSendGiftDialog.onTimerFinished(this.dialog, str);
    }
}
