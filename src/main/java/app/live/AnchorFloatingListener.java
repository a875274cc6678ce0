/*
 * Dialog listener for the anchor screen that carries a floating flag: confirm passes the activity
 * and the flag to ShowLiveAnchorActivity.confirmFloatingDialog, and cancel passes this listener to
 * DismissCallbackHolder.
 */
package app.live;

import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.DismissCallbackHolder;
import com.zy.gamapp.ui.live.ShowLiveAnchorActivity;

public final class AnchorFloatingListener implements BaseXpopup.ButtonClickListener {
    public final ShowLiveAnchorActivity activity;
    /**
     * Fixed at construction and forwarded unchanged on confirm; the listener never reads it
     * itself.
     */
    public final boolean floating;

    public AnchorFloatingListener(ShowLiveAnchorActivity activity, boolean floating) {
        this.activity = activity;
        this.floating = floating;
    }

    @Override // com.zy.gamapp.dialogs.BaseXpopup.ButtonClickListener
    public final void onConfirm() {
        ShowLiveAnchorActivity.confirmFloatingDialog(this.activity, this.floating);
    }

    @Override // com.zy.gamapp.dialogs.BaseXpopup.ButtonClickListener
    public void cancel() {
        DismissCallbackHolder.setDismissCallback(this);
    }
}
