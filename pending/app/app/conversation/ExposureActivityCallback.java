package app.conversation;

import DialogCallbacks.CallbackDispatcher;
import callback.BannedDialogCallback;

import com.zy.gamapp.ui.chat.conversation.ExposureActivity;

/**
 * 曝光页弹框回调
 */
public final class ExposureActivityCallback implements BannedDialogCallback {

    /**
     * The activity is kept so that a confirmed price can be sent back to it.
     */
    public final ExposureActivity activity;

    public ExposureActivityCallback(ExposureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        CallbackDispatcher.dispatchShow(this);
    }

    @Override
    public final void onConfirm(Object data) {
        // The confirm data must be a String, or this cast throws.
        ExposureActivity.onPriceSelected(activity, (String) data);
    }

    @Override
    public void cancel() {
        CallbackDispatcher.dispatchCancel(this);
    }
}
