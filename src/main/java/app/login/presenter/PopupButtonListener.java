/*
 * A dialog button listener: confirming asks the bind-phone fragment to restart the app, and
 * cancelling registers this listener with DismissCallbackHolder.
 */
package app.login.presenter;

import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.DismissCallbackHolder;
import com.zy.gamapp.ui.mine.bindphone.BindPhoneFragment;

public final class PopupButtonListener implements BaseXpopup.ButtonClickListener{
    public PopupButtonListener(BindPhoneFragment bindPhoneFragment) {
        this.fragment = bindPhoneFragment;
    }
    public final BindPhoneFragment fragment;
    @Override
    public final void onConfirm() {
        fragment.restartApp();
    }
    @Override
    public void cancel() {
        DismissCallbackHolder.setDismissCallback(this);
    }
}
