/*
 * Callbacks that LoginPresenter calls to report code requests, login outcomes and phone binding
 * results to the screen.
 */
package app.login.presenter;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.BannedRecord;
import com.zy.gamapp.model.responseBean.LoginResponse;

public interface BindPhoneView extends MvpView {
    void onCodeFailure(String message);
    void onCodeSuccess();

    void onAccountClosed(String closedDate, LoginResponse loginResp);//账号注销

    /**
     * LoginPresenter calls this when phone login fails with code 1015, and shows no message for
     * that case.
     */
    void on1015();

    void onBindFailure(int code, String message);

    void onBindPhoneFailure(int code, String info, String json);//绑定手机号失败

    void onBindSuccess();
    void onPhoneRetry();//手机登录 用户会用重试的情况

    void onBanned(BannedRecord bannedRecord);//登录违禁提示

    void onUserReady();
}
