/*
 * View contract for showing invite info, a bind result, and bind error details.
 */
package app.presenter.invite;

import com.zy.gamapp.base.MvpView;

public interface InviteView extends MvpView {
    void showInviteInfo(String data);

    void showBindResult(String data);

    void showBindError(int code, String msg, String data);
}
