/*
 * Implemented by the screen UserInfoPresenter drives: it supplies the profile fields read per
 * request and receives save, invite and risk-check results.
 */
package app.presenter.user;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.CheckTokenBean;

public interface UserInfoView2 extends MvpView {
    int getGender();
    String getNickName();
    String getBirthday();
    void hideLoading4();

    void onUserInfoSaved();
    void showInviteError(boolean isSkip, String errorMessage);
    void onBindInviteSuccess(boolean isSkip);
    void onRiskChecked(CheckTokenBean response);
}
