/*
 * Routes a dialog's confirm button to ShowLiveAudienceActivity.confirmEndDialog with the captured
 * activity; cancel passes this listener to DismissCallbackHolder instead.
 */
package app.live;

import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.DismissCallbackHolder;
import com.zy.gamapp.ui.live.ShowLiveAudienceActivity;

public final class AudienceEndListener implements BaseXpopup.ButtonClickListener {
    public final ShowLiveAudienceActivity activity;

    public AudienceEndListener(ShowLiveAudienceActivity activity) {
        this.activity = activity;
    }

    @Override // com.zy.gamapp.dialogs.BaseXpopup.ButtonClickListener
    public final void onConfirm() {
        // The activity comes from the constructor, so each listener acts on exactly one screen
        // instance.
        ShowLiveAudienceActivity.confirmEndDialog(this.activity);
    }

    @Override // com.zy.gamapp.dialogs.BaseXpopup.ButtonClickListener
    public void cancel() {
        DismissCallbackHolder.setDismissCallback(this);
    }
}
