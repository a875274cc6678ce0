/*
 * Callbacks CoverVideoPresenter invokes on its screen: onCoverVideoUpdated and onUpdateError
 * answer updateCoverVideo, onCoverVideoLoaded and showError answer loadCoverVideo, and
 * onUserProfileLoaded answers loadUserProfile.
 */
package app.covervideo;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.UserProfileInfoResponse;

public interface CoverVideoView extends MvpView {
    void onUpdateError(String errorMessage);
    void onCoverVideoLoaded(UserProfileInfoResponse.UserBaseBean.CoverVideo coverVideo);
    void onCoverVideoUpdated();
    void showError(String errorMessage);
    void onUserProfileLoaded(UserProfileInfoResponse responseBean);
}
