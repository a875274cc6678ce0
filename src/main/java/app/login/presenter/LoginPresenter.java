/*
 * Runs token login, phone-code login, verification-code requests and phone binding through
 * NetUtils, turning each result into BindPhoneView callbacks and analytics events. Both login
 * paths share one success shape. A banned or closed account stops early. Otherwise the response
 * fills the UserInfo singleton and SharedPreferences, then new users go to the profile screen and
 * returning users get onUserReady. Each request is tied to the given LifecycleOwner and a numeric
 * request type. The callbacks use the BasePresenter's mvpView without a null check.
 */
package app.login.presenter;

import app.analytics.ChannelHelper;

import constants.AppConstants;

import eventbus.EventBusHelper;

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
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.ui.login.PerfectPersonDataActivity;
import com.zy.gamapp.utils.PointReporter;

public class LoginPresenter extends BasePresenter<BindPhoneView> {

    /**
     * The request nests the login fields under "userLogin" and keeps the anti-cheat token beside
     * them at the top level; type 2 marks token login.
     */
    public void loginWithToken(LifecycleOwner fragment, String token,String ydAntiCheatToken) {
        final ArrayMap<String, Object> bodyMap = new ArrayMap<>();
        bodyMap.put("tokenType", 1);
        bodyMap.put("accessToken", token);
        bodyMap.put("channelId", ChannelHelper.getChannel(App.getContext()));

        final ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userLogin", bodyMap);
        map.put("ydAntiCheatToken",ydAntiCheatToken);
        NetUtils.postImWithMap(fragment, 2, map, LoginResponse.class, new ResultCallback<LoginResponse>() {

            @Override
            public void onSuccess(LoginResponse data) {
                final LoginResponse bean = data.getResponseBean();
                // This runs before UserInfo's user id is replaced below, so it takes the id from
                // the response to reset the bind flag in the logging-in user's preference file.
                SPUtils.getInstance(String.valueOf(bean.getUserId())).put("sp_bind_phone", 0);
                // A ban takes precedence over a closed account, and both return before UserInfo or
                // liveOpenState is touched. The previous session values therefore stay in place.
                if (bean.getBannedRecord() != null) {
                    mvpView.onBanned(bean.getBannedRecord());
                    return;
                }
                if (!TextUtils.isEmpty(bean.getClosedDate())) {
                    mvpView.onAccountClosed(bean.getClosedDate(), bean);
                    return;
                }
                // The user id must be set before the getUserId calls below, because they name the
                // per-user preference file.
                UserInfo.getInstance().setUserId(String.valueOf(bean.getUserId()));
                UserInfo.getInstance().setUserSig(bean.getSinVal());
                UserInfo.getInstance().setToken(bean.getToken());
                UserInfo.getInstance().setRegData(bean.getRegDate());
                UserInfo.getInstance().setNewUserFlag(bean.getNewUserFlag());
                SPUtils.getInstance().put("sp_is_real_name", bean.isRealNameAuthPassed());
                SPUtils.getInstance().put("sp_last_login", AppConstants.loginTypeToken);
                SPUtils.getInstance().put("sp_url_cos_head", bean.getCosFileHost());
                SPUtils.getInstance().put("sp_url_cos_source_head", bean.getGetSourceHost());
                // Gender 0 leaves the stored gender unchanged, 1 becomes "man" and any other value
                // becomes "women".
                if (bean.getUserGender() != 0) {
                    UserInfo.getInstance().setGender(bean.getUserGender() == 1 ? "man" : "women");
                }
                // Only flag 2 counts as a returning user. For example, flag 1 or 0 stores
                // sp_new_user true and opens PerfectPersonDataActivity, and onUserReady is not
                // called.
                if (bean.getNewUserFlag() != 2) {
                    SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_new_user", true);
                    //新用户
                    ActivityUtils.startActivity(PerfectPersonDataActivity.class);
                } else {
                    SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_new_user", false);
                    mvpView.onUserReady();
                }
                //后台限制直播
                AppConfig2.liveOpenState = bean.isLiveOpenState();

            }

            @Override
            public void onFailure(int code, String message) {
                // Code 1003 is reported as an event-bus message with id 52 instead of a toast.
                // Every other code shows the server message.
                if (code == 1003){
                    EventBusHelper.getInstance().post(new MessageEvent(52));
                }else if(code == 1001) {
                    mvpView.showMessage(message);
                }else {
                    mvpView.showMessage(message);
                }
            }

            @Override
            public void onServerFailure(int code, String message) {
                super.onServerFailure(code, message);
            }

        });
    }

    /**
     * Same body layout as token login, but it carries phone and verifyCode and uses request type
     * 4; usedLogin only decides which analytics event name is recorded.
     */
    public void loginWithPhone(LifecycleOwner fragment, String phone, String code,String ydAntiCheatToken,Boolean usedLogin) {//验证码登录
        final ArrayMap<String, Object> bodyMap = new ArrayMap<>();
        bodyMap.put("phone", phone);
        bodyMap.put("verifyCode", code);
        bodyMap.put("channelId", ChannelHelper.getChannel(App.getContext()));

        final ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userLogin", bodyMap);
        map.put("ydAntiCheatToken",ydAntiCheatToken);
        NetUtils.postImWithMap(fragment, 4, map, LoginResponse.class, new ResultCallback<LoginResponse>() {

            @Override
            public void onSuccess(LoginResponse data) {
                ArrayMap<String, String> detailMap = new ArrayMap<>();
                detailMap.put("result", "success");
                if(usedLogin){
                    PointReporter.INSTANCE.recordResultEvent("phone_used_login_click", detailMap);
                }else{
                    PointReporter.INSTANCE.recordResultEvent("phone_quick_click", detailMap);
                }
                // Only the success path hides the loading view here; the failure callbacks below
                // only record analytics and show a message or view callback.
                mvpView.hideLoading();
                final LoginResponse bean = data.getResponseBean();
                //后台限制直播
                AppConfig2.liveOpenState = bean.isLiveOpenState();
                if (bean.getBannedRecord() != null) {//该账号已经被限制操作
                    mvpView.onBanned(bean.getBannedRecord());
                    return;
                }
                //账号注销
                if (!TextUtils.isEmpty(bean.getClosedDate())) {
                    mvpView.onAccountClosed(bean.getClosedDate(), bean);
                    return;
                }
                //正常的
                UserInfo.getInstance().setUserId(String.valueOf(bean.getUserId()));
                UserInfo.getInstance().setUserSig(bean.getSinVal());
                UserInfo.getInstance().setToken(bean.getToken());
                UserInfo.getInstance().setRegData(bean.getRegDate());
                UserInfo.getInstance().setNewUserFlag(bean.getNewUserFlag());
                // Phone login also remembers the number, both in UserInfo and under
                // sp_login_phone.
                UserInfo.getInstance().setPhone(phone);
                SPUtils.getInstance().put("sp_is_real_name", bean.isRealNameAuthPassed());
                SPUtils.getInstance().put("sp_last_login", AppConstants.loginTypePhone);
                SPUtils.getInstance().put("sp_login_phone",phone);
                SPUtils.getInstance().put("sp_url_cos_head", bean.getCosFileHost());
                SPUtils.getInstance().put("sp_url_cos_source_head", bean.getGetSourceHost());
                // Here the bind flag is reset after setUserId, so it lands in the preference file
                // of the user who just logged in.
                SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_bind_phone", 0);
                if (bean.getUserGender() != 0) {
                    UserInfo.getInstance().setGender(bean.getUserGender() == 1 ? "man" : "women");
                }
                if (bean.getNewUserFlag() != 2) {
                    SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_new_user", true);
                    //新用户
                    ActivityUtils.startActivity(PerfectPersonDataActivity.class);
                } else {
                    SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_new_user", false);
                    mvpView.onUserReady();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ArrayMap<String, String> detailMap = new ArrayMap<>();
                detailMap.put("result", "fail");
                detailMap.put("result_detail", message);
                if(usedLogin){
                    PointReporter.INSTANCE.recordResultEvent("phone_used_login_click", detailMap);
                }else{
                    PointReporter.INSTANCE.recordResultEvent("phone_quick_click", detailMap);
                }

                // 1003 shows the server text and lets the view offer a retry. 1001 replaces the
                // server text with a fixed closed-account message. 1015 goes to on1015 with no
                // message.
                if(code == 1003){
                    mvpView.showMessage(message);
                    mvpView.onPhoneRetry();
                }else if(code == 1001){
                    mvpView.showMessage("该账号已经注销");
                }else if(code == 1015){
                    mvpView.on1015();
                }else{
                    mvpView.showMessage( message);
                }
            }

            @Override
            public void onServerFailure(int code, String message) {
                // The parent handling runs first, then the failure is recorded. The toast appends
                // the code to the network text; for code 500 it ends in "500".
                super.onServerFailure(code, message);
                ArrayMap<String, String> detailMap = new ArrayMap<>();
                detailMap.put("result", "fail");
                detailMap.put("result_detail", message);
                if(usedLogin){
                    PointReporter.INSTANCE.recordResultEvent("phone_used_login_click", detailMap);
                }else{
                    PointReporter.INSTANCE.recordResultEvent("phone_quick_click", detailMap);
                }
                mvpView.showMessage("登录异常，请检查网络"+code);
            }

        });
    }
    /**
     * Left empty, so exceptions routed here produce no view callback.
     */
    @Override
    public void handleApiError(Exception e) {
    }


    /**
     * Sends the caller's body under "userBase" with type 1. The view is told the result before the
     * analytics event is recorded.
     */
    public void requestVerifyCode(LifecycleOwner fragment, ArrayMap<String, Object> requestBody) {
        NetUtils.postImData(fragment, 1, "userBase", requestBody, BaseResponse.class, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                mvpView.onCodeSuccess();
                ArrayMap<String, String> detailMap = new ArrayMap<>();
                detailMap.put("result", "success");
                PointReporter.INSTANCE.recordResultEvent("phone_code_click", detailMap);
            }

            @Override
            public void onFailure(int code, String message) {
                mvpView.onCodeFailure(message);
                ArrayMap<String, String> detailMap = new ArrayMap<>();
                detailMap.put("result", "fail");
                detailMap.put("result_detail", message);
                PointReporter.INSTANCE.recordResultEvent("phone_code_click", detailMap);
            }

        });
    }

    // 提交手机号绑定
    public void submitPhoneBinding(LifecycleOwner owner,ArrayMap<String, Object> requestBody){
        // Binding uses type 67 with the body under "userLogin". Success and two-argument failure
        // each record a "phone_next_click" event.
        NetUtils.postImData(owner, 67, "userLogin", requestBody, BaseResponse.class, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                mvpView.onBindSuccess();
                ArrayMap<String, String> detailMap = new ArrayMap<>();
                detailMap.put("result", "success");
                PointReporter.INSTANCE.recordResultEvent("phone_next_click", detailMap);
            }
            @Override
            public void onFailure(int code, String message) {
                mvpView.onBindFailure(code, message);
                ArrayMap<String, String> detailMap = new ArrayMap<>();
                detailMap.put("result", "fail");
                detailMap.put("result_detail", message);
                PointReporter.INSTANCE.recordResultEvent("phone_next_click", detailMap);
            }
            @Override
            public void onFailure(int code, String info, String json) {
                super.onFailure(code, info, json);
                mvpView.onBindPhoneFailure(code, info, json);
            }
        });
    }
}
