/*
 * Adapts a dialog's two buttons to the anchor screen: confirm passes the stored activity and
 * response callback to ShowLiveAnchorActivity.confirmFunctionDialog, and cancel passes this
 * listener to DismissCallbackHolder.setDismissCallback.
 */
package app.live;

import com.tencent.liteav.showlive.ui.view.ShowAnchorFunctionView;
import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.DismissCallbackHolder;
import com.zy.gamapp.ui.live.ShowLiveAnchorActivity;

public final class AnchorFunctionListener implements BaseXpopup.ButtonClickListener {
    public final ShowLiveAnchorActivity activity;
    public final ShowAnchorFunctionView.ResponseCallback responseCallback;

    public AnchorFunctionListener(ShowLiveAnchorActivity activity, ShowAnchorFunctionView.ResponseCallback responseCallback) {
        this.activity = activity;
        this.responseCallback = responseCallback;
    }

    @Override // com.zy.gamapp.dialogs.BaseXpopup.ButtonClickListener
    public final void onConfirm() {
        ShowLiveAnchorActivity.confirmFunctionDialog(this.activity, this.responseCallback);
    }

    @Override // com.zy.gamapp.dialogs.BaseXpopup.ButtonClickListener
    public void cancel() {
        // Cancel runs no confirm action and does not touch the activity or callback; it only hands
        // this listener to the holder.
        DismissCallbackHolder.setDismissCallback(this);
    }
}
