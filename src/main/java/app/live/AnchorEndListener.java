/*
 * Connects a dialog's buttons to the anchor screen: confirm forwards the captured activity to
 * ShowLiveAnchorActivity.confirmEndDialog, and cancel passes this listener to
 * DismissCallbackHolder without touching the activity.
 */
package app.live;

import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.DismissCallbackHolder;
import com.zy.gamapp.ui.live.ShowLiveAnchorActivity;

public final class AnchorEndListener implements BaseXpopup.ButtonClickListener {
    public final ShowLiveAnchorActivity activity;

    public AnchorEndListener(ShowLiveAnchorActivity activity) {
        this.activity = activity;
    }

    @Override // com.zy.gamapp.dialogs.BaseXpopup.ButtonClickListener
    public final void onConfirm() {
        // The activity is passed explicitly to a static method.
        ShowLiveAnchorActivity.confirmEndDialog(this.activity);
    }

    @Override // com.zy.gamapp.dialogs.BaseXpopup.ButtonClickListener
    public void cancel() {
        DismissCallbackHolder.setDismissCallback(this);
    }
}
