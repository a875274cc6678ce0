/*
 * Loads and saves a user profile for a ProfileView. loadProfile posts request code 69 and hands
 * the unwrapped response bean to showUserProfile. updateProfile posts the caller's field map with
 * request code 10 under "userBase". Both calls are tied to the given LifecycleOwner and route
 * every result to mvpView.
 */
package app.presenter;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.UserProfileInfoResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

public class ProfilePresenter extends BasePresenter<ProfileView> {
    /**
     * 获取用户信息
     */
    public void loadProfile(LifecycleOwner lifecycleOwner) {
        NetUtils.postBaseRequest(lifecycleOwner, 69, UserProfileInfoResponse.class, new ResultCallback<UserProfileInfoResponse>() {
            @Override
            public void onSuccess(UserProfileInfoResponse jsonResponse) {
                mvpView.showUserProfile(jsonResponse.getResponseBean());
            }

            @Override
            public void onFailure(int code, String error) {
                mvpView.onError(error);
            }
        });
    }

    @Override
    public void handleApiError(Exception exception) {

    }

    /**
     * 更新用户信息
     */
    public void updateProfile(LifecycleOwner lifecycleOwner, ArrayMap<String, Object> arrayMap) {
        NetUtils.postImData(lifecycleOwner, 10,  "userBase", arrayMap, BaseResponse.class, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse jsonResponse) {
                // Both callbacks end with hideLoading, so a loading indicator the view shows
                // before calling updateProfile is cleared on success and on failure alike.
                mvpView.onProfileUpdated();
                mvpView.hideLoading();
            }

            @Override
            public void onFailure(int code, String error) {
                mvpView.showMessage(error);
                mvpView.hideLoading();
            }
        });
    }
}
