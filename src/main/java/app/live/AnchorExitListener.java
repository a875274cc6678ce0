/*
 * Stateless dialog listener reached through one shared INSTANCE: confirm calls the no-argument
 * ShowLiveAnchorActivity.confirmExitDialog, and cancel passes the listener to
 * DismissCallbackHolder.
 */
package app.live;

import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.DismissCallbackHolder;
import com.zy.gamapp.ui.live.ShowLiveAnchorActivity;

public final class AnchorExitListener implements BaseXpopup.ButtonClickListener {
    /**
     * With no fields, a single shared instance is enough.
     */
    public static final AnchorExitListener INSTANCE = new AnchorExitListener();

    @Override // com.zy.gamapp.dialogs.BaseXpopup.ButtonClickListener
    public final void onConfirm() {
        ShowLiveAnchorActivity.confirmExitDialog();
    }

    @Override // com.zy.gamapp.dialogs.BaseXpopup.ButtonClickListener
    public void cancel() {
        DismissCallbackHolder.setDismissCallback(this);
    }
}
