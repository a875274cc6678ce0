/*
 * Confirming a dialog hands the stored code and bind-phone activity to
 * LoginBindPhoneActivity.forwardFinish. Cancelling registers this listener with
 * DismissCallbackHolder.
 */
package app.login.presenter;

import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.DismissCallbackHolder;
import com.zy.gamapp.ui.mine.bindphone.LoginBindPhoneActivity;

public final class LoginBindPhoneConfirmListener implements BaseXpopup.ButtonClickListener{
    public LoginBindPhoneConfirmListener(int code, LoginBindPhoneActivity loginBindPhoneActivity) {
        this.code = code;
        this.activity = loginBindPhoneActivity;
    }
    /**
     * Stored only to be passed unchanged to forwardFinish on confirm.
     */
    public final int code;
    public final LoginBindPhoneActivity activity;
    @Override
    public final void onConfirm() {
        LoginBindPhoneActivity.forwardFinish(code, activity);
    }
    @Override
    public void cancel() {
        DismissCallbackHolder.setDismissCallback(this);
    }
}
