package app.presenter2;

import callback.BannedDialogCallback;

import com.zy.gamapp.ui.mine.setting.AboutActivity;

/**
 * Holds a strong reference to the activity; register() and cancel() keep the callback's default
 * steps.
 */
public final class UpdateDialogCallback implements BannedDialogCallback {
    public final AboutActivity activity;

    public UpdateDialogCallback(AboutActivity activity) {
        this.activity = activity;
    }

    /**
     * 注册时走回调的默认处理，使用后请调用 cancel()。
     */
    @Override
    public void register() {
        BannedDialogCallback.super.register();
    }

    @Override
    public final void onResult(Object result) {
        // The result is cast to String, so any other non-null type throws ClassCastException here.
        AboutActivity.sendFetchAboutInfo(activity, (String) result);
    }

    @Override
    public void cancel() {
        BannedDialogCallback.super.cancel();
    }

}
