package contract;

import com.blankj.utilcode.util.AppUtils;
import com.zy.gamapp.model.responseBean.CheckUpdateResponse;
import com.zy.gamapp.model.responseBean.LoginResponse;

/**
 * The splash screen as its presenter sees it: the presenter's calls (splash.SplashView) are
 * answered by the screen's own steps.
 */
public interface SplashView extends splash.SplashView {
    void showCheckUpdate(CheckUpdateResponse response);

    void showDownloadProgress(int progress);

    void continueWithoutUpdate();

    void navigateToHome();

    void showText(String text);

    void onLoginResponse(String dismissTime, LoginResponse loginResponse);

    void showProtocolDialog();

    @Override
    default void showSplash() {
        showProtocolDialog();
    }

    @Override
    default void showUpdateDialog(CheckUpdateResponse updateResponse) {
        showCheckUpdate(updateResponse);
    }

    @Override
    default void onDownloadProgress(int progress) {
        showDownloadProgress(progress);
    }

    /** The downloaded package is handed to the system installer. */
    @Override
    default void onDownloadSuccess(String downloadPath) {
        AppUtils.installApp(downloadPath);
    }

    @Override
    default void onLoginSuccess(String token, LoginResponse loginResponse) {
        onLoginResponse(loginResponse.getClosedDate(), loginResponse);
    }

    @Override
    default void navigateToMain() {
        continueWithoutUpdate();
    }

    @Override
    default void showLoading3() {
        showLoading();
    }
}
