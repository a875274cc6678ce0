package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;

/** Hides the lucky bag tip of the chat input when its display timer ends. */
public class LuckyBagHideCallback implements TimerDispatchHelper.OnTimerDispatchListener {

    private final NewInputLayoutUI inputLayout;

    public LuckyBagHideCallback(NewInputLayoutUI inputLayout) {
        this.inputLayout = inputLayout;
    }

    @Override
    public void onTimeEnd(String key) {
        NewInputLayoutUI.resetLuckyBagState(inputLayout, key);
    }
}
