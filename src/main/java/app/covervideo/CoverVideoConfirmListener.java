/*
 * Popup button listener bound to one CoverVideoActivity. Confirming passes that activity to its
 * static onPopupConfirm, and cancelling registers this listener with DismissCallbackHolder.
 */
package app.covervideo;

import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.DismissCallbackHolder;
import com.zy.gamapp.ui.mine.covervideo.CoverVideoActivity;

public final class CoverVideoConfirmListener implements BaseXpopup.ButtonClickListener {
    public CoverVideoConfirmListener(final CoverVideoActivity coverVideoActivity) {
        this.activity = coverVideoActivity;
    }

    @Override
    public final void onConfirm() {
        CoverVideoActivity.onPopupConfirm(activity);
    }

    /**
     * Set once by the constructor and handed to onPopupConfirm on every confirm.
     */
    public final CoverVideoActivity activity;

    @Override
    public void cancel() {
        DismissCallbackHolder.setDismissCallback(this);
    }
}
