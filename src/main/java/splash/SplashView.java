/*
 * The splash screen's callbacks: an update offer, the APK download's progress and saved path, a
 * login result, and moving on to the main screen.
 */
package splash;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.CheckUpdateResponse;
import com.zy.gamapp.model.responseBean.LoginResponse;

public interface SplashView extends MvpView {
    void showSplash();
    void showUpdateDialog(CheckUpdateResponse updateResponse);
    void onDownloadProgress(int i);
    void onDownloadSuccess(String downloadPath);
    void onLoginSuccess(String token, LoginResponse loginResponse);
    void navigateToMain();
    void showLoading3();
}
