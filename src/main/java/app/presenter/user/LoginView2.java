package app.presenter.user;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.BannedRecord;
import com.zy.gamapp.model.responseBean.LoginResponse;

/**
 * What the token login (LoginPresenter2) tells its screen: the account is banned, or closed on a
 * date, or an old user signs in and goes on.
 */
public interface LoginView2 extends MvpView {
    void showBanned(BannedRecord bannedRecord);

    void showClosed(String closedDate, LoginResponse response);

    void onOldUser();
}
