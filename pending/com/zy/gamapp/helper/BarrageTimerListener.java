/*
 * Bridges timer dispatch callbacks to a NotifyBarrageHelper: when the timer named by the string
 * ends, NotifyBarrageHelper.dispatchLooperTick receives the stored helper and that name, while
 * each execution step goes to a separate static call.
 */
package com.zy.gamapp.helper;

import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;

public final class BarrageTimerListener implements TimerDispatchHelper.OnTimerDispatchListener {
    public final NotifyBarrageHelper helper;

    public BarrageTimerListener(NotifyBarrageHelper notifyBarrageHelper) {
        this.helper = notifyBarrageHelper;
    }

    @Override
    public void onExecution(String str, int i) {
        com.tencent.qcloud.tim.uikit.utils.AABa_2.AABa(this, str, i);
    }

    @Override
    public final void onTimeEnd(String str) {
        NotifyBarrageHelper.dispatchLooperTick(this.helper, str);
    }
}
