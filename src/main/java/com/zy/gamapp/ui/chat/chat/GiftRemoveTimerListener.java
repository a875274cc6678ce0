package com.zy.gamapp.ui.chat.chat;

import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;

/** Hides the gift number banner when its "giftRemove" timer runs out. */
public final class GiftRemoveTimerListener implements TimerDispatchHelper.OnTimerDispatchListener {
    public final ChatFragment fragment;

    public GiftRemoveTimerListener(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public void onTimeEnd(String key) {
        ChatFragment.onTimerEnd(fragment, key);
    }
}
