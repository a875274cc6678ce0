package app.presenter2;

import callback.BannedDialogCallback;

import com.zy.gamapp.ui.mine.setting.AboutActivity;

/**
 * Holds a strong reference to the activity from register() until cancel() unregisters this
 * instance from the dispatcher.
 */
public final class UpdateDialogCallback implements BannedDialogCallback {
    public final AboutActivity activity;

    public UpdateDialogCallback(AboutActivity activity) {
        this.activity = activity;
    }

    /**
     * 将实例注册到 CallbackDispatcher，使用后请调用 cancel() 清理。
     */
    @Override
    public void register() {
        DialogCallbacks.CallbackDispatcher.register(this);
    }

    @Override
    public final void onResult(Object result) {
        // The result is cast to String, so any other non-null type throws ClassCastException here.
        AboutActivity.sendFetchAboutInfo(activity, (String) result);
    }

    @Override
    public void cancel() {
        DialogCallbacks.CallbackDispatcher.unregister(this);
    }

}
