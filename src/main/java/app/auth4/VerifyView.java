/*
 * Screen contract for VerifyPresenter. It has callbacks for the certify URL, errors, a
 * gender-specific pass and server config, plus getters for the card number and name used in
 * requests.
 */
package app.auth4;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.CustomServerResponse;

public interface VerifyView extends MvpView {
    void onCertifyReady(String url, String id);

    void showCertifyError(int code, String msg);

    void showAuthError(String msg);

    void onFemaleAuthPassed();

    void onMaleAuthPassed();

    void showServerConfig(CustomServerResponse serverResponse);

    String getCardNo();

    String getReadName();
}
