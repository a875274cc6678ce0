/*
 * Forwards the end of a dispatched timer to the home presenter. The presenter and activity are
 * fixed at construction, and both are handed, with the ended timer's tag, to
 * HomePresenter.handlePushActionFor.
 */
package app.home;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;

public final class ActivityTimerListener implements TimerDispatchHelper.OnTimerDispatchListener {
    @Override
    public void onExecution(String str, int i) {
        // Keeps the interface's default per-tick behaviour; this listener acts only when the timer
        // ends.
        TimerDispatchHelper.OnTimerDispatchListener.super.onExecution(str, i);
    }

    @Override
    public final void onTimeEnd(String tag0) {
        // No tag is filtered here, so every timer this listener is attached to triggers the push
        // handling.
        HomePresenter.handlePushActionFor(this.presenter, this.activity, tag0);
    }

    public final HomePresenter presenter;
    public final AppCompatActivity activity;

    public ActivityTimerListener(HomePresenter homePresenter, AppCompatActivity appCompatActivity) {
        this.presenter = homePresenter;
        this.activity = appCompatActivity;
    }
}
