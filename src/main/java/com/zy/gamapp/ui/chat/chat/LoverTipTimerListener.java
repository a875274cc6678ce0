package com.zy.gamapp.ui.chat.chat;

import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;
import com.zy.gamapp.dialogs.LoverTipDialog;

/** Closes the love diary tip when its "new_cp_notify" timer runs out. */
public final class LoverTipTimerListener implements TimerDispatchHelper.OnTimerDispatchListener {
    public final LoverTipDialog tipDialog;

    public LoverTipTimerListener(LoverTipDialog tipDialog) {
        this.tipDialog = tipDialog;
    }

    @Override
    public void onTimeEnd(String key) {
        ChatFragment.dismissLoverTip(tipDialog, key);
    }
}
