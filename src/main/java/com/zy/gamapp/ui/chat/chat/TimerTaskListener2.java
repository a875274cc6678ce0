package com.zy.gamapp.ui.chat.chat;

import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;

/** Hides the large-gift risk tip when its "chat_send_gift_tip" timer runs out. */
public final class TimerTaskListener2 implements TimerDispatchHelper.OnTimerDispatchListener {
    public final ChatFragment fragment;

    public TimerTaskListener2(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public void onTimeEnd(String key) {
        ChatFragment.onRiskTipTimerEnd(fragment, key);
    }
}
