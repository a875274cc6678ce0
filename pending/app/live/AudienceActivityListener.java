/*
 * Bridges a dialog's buttons to the audience screen: confirm calls
 * ShowLiveAudienceActivity.confirmAudienceDialog with the activity captured at construction, while
 * cancel only passes this listener to DismissCallbackHolder.
 */
package app.live;

import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.DismissCallbackHolder;
import com.zy.gamapp.ui.live.ShowLiveAudienceActivity;

public final class AudienceActivityListener implements BaseXpopup.ButtonClickListener {
    /**
     * Captured when the listener is built and read only on confirm.
     */
    public final ShowLiveAudienceActivity activity;

    public AudienceActivityListener(ShowLiveAudienceActivity activity) {
        this.activity = activity;
    }

    @Override // com.zy.gamapp.dialogs.BaseXpopup.ButtonClickListener
    public final void onConfirm() {
        ShowLiveAudienceActivity.confirmAudienceDialog(this.activity);
    }

    @Override // com.zy.gamapp.dialogs.BaseXpopup.ButtonClickListener
    public void cancel() {
        DismissCallbackHolder.setDismissCallback(this);
    }
}
