/*
 * Passes the end of a TimerDispatchHelper timer and its string to ChatSquareFragment.onTimerEnd
 * for the fragment it was built with. Each onExecution tick only runs the interface's default
 * method.
 */
package com.zy.gamapp.ui.chat.chat;

import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;

public final class SquareTimerListener implements TimerDispatchHelper.OnTimerDispatchListener {
    public final ChatSquareFragment fragment;

    public SquareTimerListener(ChatSquareFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override // com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper.OnTimerDispatchListener
    public final void onTimeEnd(String str) {
        ChatSquareFragment.onTimerEnd(this.fragment, str);
    }

    @Override // com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper.OnTimerDispatchListener
    public void onExecution(String str, int i) {
        TimerDispatchHelper.OnTimerDispatchListener.super.onExecution(str, i);
    }
}
