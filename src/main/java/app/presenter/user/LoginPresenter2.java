/*
 * Sends a token login request and, on success, either stops at a ban or closure notice or stores
 * the user's session and settings, then routes new users to profile completion and tells the view
 * about returning ones. The request nests the token, its type and the channel under "userLogin"
 * beside the anti-cheat token. Session fields go to the UserInfo singleton, app-wide values to the
 * default SPUtils store, and per-user flags to a store named by the user id, so setUserId must run
 * before the per-user writes that read the id back. Failure paths end by hiding the view's loading
 * state.
 */
package app.presenter.user;

import app.analytics.ChannelHelper;

import constants.AppConstants;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import contract.AppConfig2;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.zy.gamapp.App;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.LoginResponse;
import com.zy.gamapp.network.ResponseCallback;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.ui.login.PerfectPersonDataActivity;

import eventbus.EventBusHelper;

public class LoginPresenter2 extends BasePresenter<LoginView2> {

    /**
     * tokenType is always sent as 1; the outcome arrives only through the callbacks below, which
     * are tied to the owner's lifecycle.
     */
    public void loginWithToken(LifecycleOwner owner, String accessToken,String ydAntiCheatToken) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("tokenType", 1);
        params.put("accessToken", accessToken);
        params.put("channelId", ChannelHelper.getChannel(App.getContext()));

        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userLogin", params);
        map.put("ydAntiCheatToken", ydAntiCheatToken);

        NetUtils.postImWithMap(owner, 2, map, LoginResponse.class, new ResponseCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                LoginResponse responseBean = response.getResponseBean();
                // The ban check wins over the closure check when both are present, and either one
                // returns before anything is stored, so UserInfo and the stores keep their earlier
                // values.
                if (responseBean.getBannedRecord() != null) {
                    mvpView.showBanned(responseBean.getBannedRecord());
                    return;
                }
                if (!TextUtils.isEmpty(responseBean.getClosedDate())) {
                    mvpView.showClosed(responseBean.getClosedDate(), responseBean);
                    return;
                }

                // setUserId runs only on the next line, so this takes the id from the response to
                // clear the flag in the logging-in user's store.
                SPUtils.getInstance(String.valueOf(responseBean.getUserId())).put("sp_bind_phone", 0);
                UserInfo.getInstance().setUserId(String.valueOf(responseBean.getUserId()));
                UserInfo.getInstance().setUserSig(responseBean.getSinVal());
                UserInfo.getInstance().setToken(responseBean.getToken());
                UserInfo.getInstance().setRegData(responseBean.getRegDate());
                UserInfo.getInstance().setNewUserFlag(responseBean.getNewUserFlag());
                // These four values go to the default store, which is shared by every user on the
                // device.
                SPUtils.getInstance().put("sp_is_real_name", responseBean.isRealNameAuthPassed());
                SPUtils.getInstance().put("sp_last_login", AppConstants.loginType);
                SPUtils.getInstance().put("sp_url_cos_head", responseBean.getCosFileHost());
                SPUtils.getInstance().put("sp_url_cos_source_head", responseBean.getGetSourceHost());
                // The store name comes from UserInfo after setUserId above; guide 1 stores true
                // and any other value stores false.
                SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_is_invalid_mode", responseBean.getGuide() == 1);
                SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_moment_enter_status", responseBean.isMomentShow());
                // Gender 0 leaves the stored gender as it was; 1 gives "man" and any other
                // non-zero value, such as 2, gives "women".
                if (responseBean.getUserGender() != 0) {
                    UserInfo.getInstance().setGender(responseBean.getUserGender() == 1 ? "man" : "women");
                }
                // Only flag value 2 takes the returning-user branch; 0, 1 or any other value opens
                // the profile screen.
                if (responseBean.getNewUserFlag() != 2) {
                    //是新用户
                    SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_new_user", true);
                    SPUtils.getInstance().remove("sp_wx_head");
                    SPUtils.getInstance().remove("sp_wx_name");
                    ActivityUtils.startActivity(PerfectPersonDataActivity.class);
                } else {
                    SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_new_user", false);
                    mvpView.onOldUser();
                }

                // Set on both branches, after the screen start or onOldUser call.
                AppConfig2.liveOpenState = responseBean.isLiveOpenState();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // Code 1003 posts event 52 on the bus instead of showing text; every other code
                // shows the server message, and loading is hidden in all cases.
                if (errorCode == 1003) {
                    EventBusHelper.getInstance().post(new MessageEvent(52));
                } else if (errorCode == 1001) {
                    mvpView.showMessage(errorMessage);
                } else {
                    mvpView.showMessage(errorMessage);
                }
                mvpView.hideLoading();
            }

            @Override
            public void onServerFailure(int code, String msg) {
                // The base handling runs first, then the loading state is hidden.
                super.onServerFailure(code, msg);
                mvpView.hideLoading();
            }
        });
    }

    @Override
    public void handleApiError(Exception e) {
    }

}
