/*
 * Callbacks a profile screen implements so ProfilePresenter can show the loaded profile and signal
 * that an update was saved.
 */
package app.presenter;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.UserProfileInfoResponse;

public interface ProfileView extends MvpView {
    /**
     * 展示资料
     *
     * @param response 个人资料
     */
    void showUserProfile(UserProfileInfoResponse response);

    /**
     * 资料已更新
     */
    void onProfileUpdated();
}
