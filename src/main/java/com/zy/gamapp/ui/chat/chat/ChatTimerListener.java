/*
 * Forwards the end of a TimerDispatchHelper timer, with its string argument, to
 * ChatFragment.onTimerEnd for the fragment given at construction. Each onExecution tick only runs
 * the interface's default method.
 */
package com.zy.gamapp.ui.chat.chat;

import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;

public final class ChatTimerListener implements TimerDispatchHelper.OnTimerDispatchListener {
    public final ChatFragment fragment;

    public ChatTimerListener(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override // com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper.OnTimerDispatchListener
    public final void onTimeEnd(String str) {
        ChatFragment.onTimerEnd(this.fragment, str);
    }

    @Override // com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper.OnTimerDispatchListener
    public void onExecution(String str, int i) {
        TimerDispatchHelper.OnTimerDispatchListener.super.onExecution(str, i);
    }
}
