/*
 * Receives WeChat SDK callbacks for this app. onCreate and onNewIntent hand the incoming intent to
 * an IWXAPI instance, which calls back onReq or onResp. An authorization response is routed by its
 * state string: login first fetches an anti-cheat token asynchronously, and binding goes straight
 * to bindWeChat. A share response only posts an event and shows a toast on success. Login and
 * binding post to the server through NetUtils behind a loading dialog, then store session data in
 * UserInfo and SPUtils, choose the next screen and finish this activity, with failures reported
 * through EventBus events.
 */
package com.evmerel.miliao.wxapi;

import app.dialog.LoadingDialog;

import app.analytics.LoginDialog;
import app.analytics.AntiCheatTokenHelper;
import app.analytics.ChannelHelper;
import app.analytics.TrackingManager;

import callback.BannedDialogCallback;

import constants.AppConstants;

import eventbus.EventBusHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.WindowManager;

import contract.AppConfig2;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.liteav.login.UserInfo;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.model.responseBean.BannedRecord;
import com.zy.gamapp.model.responseBean.LoginResponse;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.ui.home.HomeActivity;
import com.zy.gamapp.ui.login.PerfectPersonDataActivity;
import com.zy.gamapp.ui.mine.bindphone.LoginBindPhoneActivity;
import com.zy.gamapp.utils.AppLogger;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static String TAG = "WXEntryActivity";
    /**
     * Created in onCreate and reused by onNewIntent, so onNewIntent relies on onCreate having run
     * first.
     */
    public IWXAPI api;
    /**
     * Holds the last authorization code from onResp; bindWeChat and login receive it as a
     * parameter rather than reading this field.
     */
    public String code;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AppLogger.log(TAG + "/onCreate");
        api = WXAPIFactory.createWXAPI(WXEntryActivity.this, "YOUR_WECHAT_APP_ID", false);
        // handleIntent parses the SDK extras from the launching intent and calls back onReq or
        // onResp on this handler; an exception is only printed and nothing finishes the activity.
        try {
            Intent intent = getIntent();
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest intent, matching the one passed to
        // handleIntent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are only logged, not acted on.
        AppLogger.log(TAG + "/onReq");
    }

    //登录回调
    @Override
    public void onResp(BaseResp resp) {
        // Only auth and share responses are handled; any other type is ignored and leaves the
        // activity open.
        int type = resp.getType();
        if (type == ConstantsAPI.COMMAND_SENDAUTH) {
            //登录
            int result = resp.errCode;
            // Any non-OK code counts as a cancelled login, and the same cancel event is posted
            // even when the request was a bind, because state is not checked on this path.
            if (result != BaseResp.ErrCode.ERR_OK) {
                EventBusHelper.getInstance().post(new MessageEvent(17, "取消登录"));
                finish();
            } else {
                // The cast holds because the type was checked as COMMAND_SENDAUTH.
                SendAuth.Resp response = (SendAuth.Resp) resp;
                code = response.code;
                String state = response.state;
                AppLogger.log(TAG + "/code");
                // The state is the value sent with the auth request: "my_app_wx_login" starts
                // login, "app_wx_bind_auth" binds, and any other value does nothing and leaves the
                // activity open.
                if (state.equals("my_app_wx_login")) {
                    requestAntiCheatToken(code);
                } else if (state.equals("app_wx_bind_auth")) {
                    //绑定微信
                    bindWeChat(code);

                }
            }
        } else if (type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            //分享
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBusHelper.getInstance().post(new MessageEvent(106));
                ToastUtils.showShort("分享成功");
            }
            // Finishes whether or not sharing succeeded; a failure shows no message.
            finish();
        }
    }

    /**
     * Sends the code to the server behind a loading dialog. Each of the three outcomes dismisses
     * the dialog, shows a toast and finishes, and only success posts event 72.
     */
    public void bindWeChat(String code) {
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.setMessage("绑定中...");
        dialog.show();
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("code", code);
        NetUtils.postImData(this, 82, "userInfo", map, LoginResponse.class, new ResultCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                ToastUtil.toastShortMessage("绑定成功");
                EventBusHelper.getInstance().post(new MessageEvent(72));
                dialog.dismiss();
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                dialog.dismiss();
                ToastUtil.toastShortMessage("绑定失败");
                finish();
            }

            @Override
            public void onServerFailure(int errCode, String errMessage) {
                dialog.dismiss();
                super.onServerFailure(errCode, errMessage);
                ToastUtil.toastShortMessage("绑定失败");
                finish();
            }
        });
    }

    /**
     * Builds a nested body, {userInfo: {code}, ydAntiCheatToken: token}, and handles the result in
     * three branches: a ban record, a closed account, or a normal login that stores the session
     * and opens the next screen.
     */
    public void login(String code, String antiCheatToken) {
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.setMessage("登录中");
        dialog.show();
        ArrayMap<String, Object> userInfo = new ArrayMap<>();
        userInfo.put("code", code);
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userInfo", userInfo);
        map.put("ydAntiCheatToken", antiCheatToken);

        NetUtils.postImData(this, 3, "", map, LoginResponse.class, new ResultCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                dialog.dismiss();
                LoginResponse responseBean = response.getResponseBean();
                // Stored before the branches, so it is set even for banned or closed accounts.
                AppConfig2.liveOpenState = responseBean.isLiveOpenState();
                // Checked in order: ban record, then closed date, then normal login. The first two
                // return early and skip finish(), so the activity is not finished on those paths.
                if (responseBean.getBannedRecord() != null) {
                    BannedRecord bannedRecord = responseBean.getBannedRecord();
                    showBannedDialog3(bannedRecord);
                    return;
                } else if (!TextUtils.isEmpty(responseBean.getClosedDate())) {
                    //已经注销
                    EventBusHelper.getInstance().post(new MessageEvent(108, responseBean));
                    //存储正常数据
                    SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_new_user", false);
                    // The new-user key is written under the current UserInfo user id, which this
                    // branch has not updated from responseBean.
                    return;
                } else {
                    // Session fields are set on UserInfo before any SPUtils write keyed by
                    // getUserId(), so the per-user keys below go under the new id.
                    UserInfo.getInstance().setUserId(String.valueOf(responseBean.getUserId()));
                    UserInfo.getInstance().setUserSig(responseBean.getSinVal());
                    UserInfo.getInstance().setToken(responseBean.getToken());
                    UserInfo.getInstance().setRegData(responseBean.getRegDate());
                    UserInfo.getInstance().setNewUserFlag(responseBean.getNewUserFlag());
                    SPUtils.getInstance().put("sp_is_real_name", responseBean.isRealNameAuthPassed());
                    SPUtils.getInstance().put("sp_last_login", AppConstants.lastLoginTime);
                    SPUtils.getInstance().put("sp_url_cos_head", responseBean.getCosFileHost());
                    // This value is read from the outer response, not from responseBean like the
                    // neighbouring keys.
                    SPUtils.getInstance().put("sp_url_cos_source_head", response.getGetSourceHost());
                    SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_bind_phone", responseBean.getBindPhone());
                    LoginDialog.getInstance().release();
                    // A gender of 0 keeps the existing value; 1 maps to "man" and any other
                    // non-zero value to "women".
                    if (responseBean.getUserGender() != 0) {
                        UserInfo.getInstance().setGender((responseBean.getUserGender() == 1) ? "man" : "women");
                    }
                    //新用户
                    if (responseBean.getNewUserFlag() != 2) {
                        // Any flag other than 2 counts as a new user. It records registration and
                        // stores the WeChat name and avatar; then bindPhone 1 opens phone binding,
                        // and any other value opens profile completion with those details.
                        SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_new_user", true);
                        TrackingManager.getInstance().trackRegister(responseBean.getUserId() + "");
                        SPUtils.getInstance().put("sp_wx_head", responseBean.getWechatHeadUrl());
                        SPUtils.getInstance().put("sp_wx_name", responseBean.getWechatNickName());
                        ChannelHelper.getInstance().reportEvent(WXEntryActivity.this, "wx_register_success");
                        if (responseBean.getBindPhone() == 1) {
                            LoginBindPhoneActivity.Companion.launch(WXEntryActivity.this);
                        } else {
                            PerfectPersonDataActivity.launchWithProfile(WXEntryActivity.this, responseBean.getWechatNickName(), responseBean.getWechatHeadUrl(), responseBean.getBindPhone());
                        }
                    } else {
                        // For a returning user (flag 2), bindPhone 2 opens phone binding and any
                        // other value, e.g. 1, marks the user not new and opens home; the new-user
                        // branch tests 1 instead.
                        if (responseBean.getBindPhone() == 2) {
                            LoginBindPhoneActivity.Companion.launch(WXEntryActivity.this);
                        } else {
                            SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_new_user", false);
                            ActivityUtils.startActivity(HomeActivity.class);
                        }
                    }
                }
                // Reached only on the normal login path.
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                dialog.dismiss();
                // Code 1003 posts event 52, and 1001 shows a closed-account toast and posts the
                // cancel event with that text; any other code toasts the server message. Every
                // case reports wx_register_fail and finishes.
                if (code == 1003) {
                    finish();
                    EventBusHelper.getInstance().post(new MessageEvent(52));
                } else if (code == 1001) {
                    ToastUtils.showShort("该账号已经注销");
                    EventBusHelper.getInstance().post(new MessageEvent(17, "该账号已经注销"));
                } else {
                    ToastUtils.showShort(message);
                }
                ChannelHelper.getInstance().reportSimpleEvent(WXEntryActivity.this, "wx_register_fail", message);
                finish();
            }

            @Override
            public void onServerFailure(int errCode, String errMessage) {
                super.onServerFailure(errCode, errMessage);
                dialog.dismiss();
                ChannelHelper.getInstance().reportSimpleEvent(WXEntryActivity.this, "wx_register_fail", errMessage);
                // Posts the same event type used for a cancelled login, here with a failure text.
                EventBusHelper.getInstance().post(new MessageEvent(17, "登录失败"));
                finish();
            }
        });
    }

    /**
     * 显示封禁弹窗
     */
    public void showBannedDialog3(BannedRecord bannedRecord) {
        // Cancel closes every activity and ends the process with System.exit(0). Confirm and
        // result do nothing, so this activity stays open beneath the dialog.
        DialogHelper.getInstance().showBannedDialog(this, bannedRecord, new BannedDialogCallback<Object>() {
            @Override
            public void cancel() {
                //退出app
                ActivityUtils.finishAllActivities();
                System.exit(0);
            }

            @Override
            public void onConfirm() {
            }

            @Override
            public void onResult(Object o) {
            }
        });
    }

    /**
     * 先获取反作弊令牌，再进行登录
     */
    public void requestAntiCheatToken(String code) {
        // login runs only when fetchTokenForCall invokes this callback with a token, so the login
        // request waits on the token fetch.
        WXEntryActivity self = this;
        AntiCheatTokenHelper.fetchTokenForCall(antiCheatToken -> self.loginAfterAuth(code, antiCheatToken));
    }

    private void loginAfterAuth(String code, String antiCheatToken) {
        login(code, antiCheatToken);
    }
}
