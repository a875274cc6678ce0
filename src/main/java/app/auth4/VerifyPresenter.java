/*
 * Runs a two-step identity check for a VerifyView, plus a fetch of server config. requestCardAuth
 * sends the card number and name that the view supplies. It then stores the returned certify id
 * per user under "sp_certify_id" and hands the view a URL. requestCertifyStatus later reads that
 * id back and asks whether the check passed, so it relies on an earlier successful requestCardAuth
 * for the same user id. Every get...View accessor returns the same mvpView.
 */
package app.auth4;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.SPUtils;
import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.model.responseBean.AliVerifiedParamsResponse;
import com.zy.gamapp.model.responseBean.CustomServerResponse;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.NetUtils;

public class VerifyPresenter extends BasePresenter<VerifyView> {

    @Override
    public void handleApiError(Exception e) {

    }

    /**
     * 人像认证
     *
     */
    public void requestCardAuth(LifecycleOwner lifecycleOwner) {
        // Loading is shown here and then hidden on each of the success, failure and server-failure
        // paths.
        mvpView.showLoading();
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        // The card number and name are pulled from the view at call time, so the view must already
        // hold the user's input.
        params.put("cardNo", mvpView.getCardNo());
        params.put("readName", mvpView.getReadName());
        params.put("version", "v2");
        NetUtils.postImData(lifecycleOwner, 7, "userAuthInfo", params, AliVerifiedParamsResponse.class, new ResultCallback<AliVerifiedParamsResponse>() {
            @Override
            public void onSuccess(AliVerifiedParamsResponse response) {
                String certifyId = response.getResponseBean().getCertify_id();
                // The id goes into the preferences store named by the current user id, which keeps
                // a separate id for each user. It is saved before the view is notified.
                SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_certify_id", certifyId);
                String url = response.getResponseBean().getUrl();
                VerifyPresenter.this.getCertifyView().onCertifyReady(url, certifyId);
                getAuthErrorView().hideLoading();
            }

            /**
             * 请求失败
             *
             */
            @Override
            public void onFailure(int code, String desc) {
                // Failure code 1010 goes to showCertifyError together with the code. Any other
                // code only shows the description text.
                if (code == 1010) {
                    getGenderView().showCertifyError(code, desc);
                } else {
                    getVerifyErrorView().showMessage(desc);
                }
                getCertifyLoadingView().hideLoading();
            }

            /**
             * 服务器错误
             *
             */
            @Override
            public void onServerFailure(int state, String msg) {
                // The inherited server-failure handling runs first, then loading is hidden.
                super.onServerFailure(state, msg);
                getCertifyErrorView().hideLoading();
            }
        });
    }

    /**
     * 认证状态查询
     *
     */
    public void requestCertifyStatus(LifecycleOwner lifecycleOwner) {
        mvpView.showLoading();
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        // Reads the id that requestCardAuth stored for this user.
        params.put("certifyId", getSavedCertifyId());
        params.put("version", "v2");
        NetUtils.postImData(lifecycleOwner, 24, "userAuthInfo", params, AliVerifiedParamsResponse.class, new ResultCallback<AliVerifiedParamsResponse>() {
            @Override
            public void onSuccess(AliVerifiedParamsResponse response) {
                // Passing is a substring test on the data string: "true" passes, and so does any
                // text containing it, while "false" fails.
                if (response.getData().contains("true")) {
                    // When isMan() is false the view gets onFemaleAuthPassed; otherwise it gets
                    // onMaleAuthPassed. Both cases then show the "certification succeeded"
                    // message.
                    if (!UserInfo.getInstance().isMan()) {
                        getManAuthView().onFemaleAuthPassed();
                    } else {
                        getAuthPassView().onMaleAuthPassed();
                    }
                    getAuthSuccessView().showMessage("认证成功！");
                } else {
                    // Any data string without "true" goes to showAuthError as it is.
                    getAuthResultView().showAuthError(response.getData());
                }
                getAuthDialogView().hideLoading();
            }


            /**
             * 请求失败
             *
             */
            @Override
            public void onFailure(int state, String msg) {
                // A request failure also goes to showAuthError, with the failure message.
                getAuthStatusView().showAuthError(msg);
                getAuthFailureView().hideLoading();
            }

            /**
             * 服务器错误
             *
             */
            @Override
            public void onServerFailure(int state, String msg) {
                super.onServerFailure(state, msg);
                getHideLoadingView().hideLoading();
            }
        });
    }

    public void requestServerConfig(LifecycleOwner lifecycleOwner) {
        // Request code 159 carries no parameters. Only a success reaches the view, and loading is
        // never shown or hidden here.
        NetUtils.postImClass(lifecycleOwner, 159, CustomServerResponse.class, new ResultCallback<CustomServerResponse>() {
            @Override
            public void onSuccess(CustomServerResponse response) {
                getServerConfigView().showServerConfig(response.getResponseBean());
            }

            /**
             * 请求失败
             *
             */
            @Override
            public void onFailure(int state, String msg) {
            }

            /**
             * 服务器错误
             *
             */
            @Override
            public void onServerFailure(int state, String msg) {
                super.onServerFailure(state, msg);
            }
        });
    }

    /**
     * Reads from the same per-user preferences store that requestCardAuth writes to.
     */
    public String getSavedCertifyId() {
        return SPUtils.getInstance(UserInfo.getInstance().getUserId()).getString("sp_certify_id");
    }

    /**
     * This accessor and all those below return mvpView.
     */
    public VerifyView getVerifyErrorView() {
        return mvpView;
    }

    public VerifyView getManAuthView() {
        return mvpView;
    }

    public VerifyView getAuthFailureView() {
        return mvpView;
    }

    public VerifyView getAuthStatusView() {
        return mvpView;
    }

    public VerifyView getAuthResultView() {
        return mvpView;
    }

    public VerifyView getCertifyLoadingView() {
        return mvpView;
    }

    public VerifyView getHideLoadingView() {
        return mvpView;
    }

    public VerifyView getAuthErrorView() {
        return mvpView;
    }

    public VerifyView getAuthPassView() {
        return mvpView;
    }

    public VerifyView getAuthSuccessView() {
        return mvpView;
    }

    public VerifyView getGenderView() {
        return mvpView;
    }

    public VerifyView getCertifyErrorView() {
        return mvpView;
    }

    public VerifyView getCertifyView() {
        return mvpView;
    }

    public VerifyView getServerConfigView() {
        return mvpView;
    }

    public VerifyView getAuthDialogView() {
        return mvpView;
    }

}
