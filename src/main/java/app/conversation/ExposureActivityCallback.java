/*
 * Adapts the banned-dialog callback for the exposure screen: confirm casts the dialog's data to
 * String and passes it with the held activity to ExposureActivity.onPriceSelected, while show and
 * cancel keep the interface defaults.
 */
package app.conversation;

import callback.BannedDialogCallback;

import com.zy.gamapp.ui.chat.conversation.ExposureActivity;

/**
 * 曝光页弹框回调
 */
public final class ExposureActivityCallback implements BannedDialogCallback {

    public final ExposureActivity activity;

    public ExposureActivityCallback(ExposureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        BannedDialogCallback.super.onShow();
    }

    @Override
    public final void onConfirm(Object data) {
        ExposureActivity.onPriceSelected(activity, (String) data);
    }

    @Override
    public void cancel() {
        BannedDialogCallback.super.cancel();
    }
}
