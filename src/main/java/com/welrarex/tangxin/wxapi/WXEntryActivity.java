/*
 * Receives WeChat OpenSDK callbacks for login, account binding and sharing. An auth response
 * tagged for login fetches an anti-cheat token and then sends the code as a login request, while
 * one tagged for binding posts the code to the bind request. On login success, server fields are
 * copied into the UserInfo singleton and SharedPreferences. The user is then routed to a banned
 * dialog, a closed-account event, phone binding, profile completion or home. Results reach other
 * screens as EventBus MessageEvents, and the activity finishes itself on most paths, so it
 * normally lives for one callback.
 */
package com.welrarex.tangxin.wxapi;

import app.analytics.AntiCheatTokenHelper;
import app.analytics.ChannelHelper;
import app.analytics.LoginDialog;
import callback.BannedDialogCallback;
import contract.AppConfig2;
import constants.AppConstants;
import app.dialog.LoadingDialog;
import eventbus.EventBusHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.WindowManager;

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
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.ui.home.HomeActivity;
import com.zy.gamapp.ui.login.PerfectPersonDataActivity;
import com.zy.gamapp.ui.mine.bindphone.LoginBindPhoneActivity;
import com.zy.gamapp.utils.AppLogger;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Built in onCreate and reused by onNewIntent, so later intents reach this same handler.
     */
    public IWXAPI wxApi;
    /**
     * Holds the code from the latest successful SendAuth response; the code is also passed
     * straight to the login or bind call.
     */
    public String authCode;




    /**
     * Prefix for this class's AppLogger messages.
     */
    public static String logTag = "WXEntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AppLogger.logInfo(logTag + "/onCreate");
        // The third argument, false, turns off the SDK's signature check.
        wxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        // handleIntent parses the intent and calls back onReq or onResp on this activity; an
        // exception is only printed and nothing else happens.
        try {
            Intent intent = getIntent();
            wxApi.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent, which arrives while the
        // activity is already running.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        AppLogger.logInfo(logTag + "/onReq");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Response types other than auth and share are ignored and do not finish the activity.
        switch (baseResp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                // Any non-OK code, such as a user cancel or denial, posts event 17 with the
                // cancel-login text and closes.
                if (baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
                    EventBusHelper.getInstance().post(new MessageEvent(17, "取消登录"));
                    finish();
                } else {
                    SendAuth.Resp authResp = ((SendAuth.Resp) baseResp);
                    authCode = authResp.code;
                    String state = authResp.state;
                    AppLogger.logInfo(logTag + "/code: " + authCode);
                    // The state string echoes the one sent with the auth request and tells a login
                    // from a bind; any other value does nothing and the activity stays open.
                    if (state.equals("my_app_wx_login")) {
                        fetchOpenIdAndLogin(authCode);
                    } else if (state.equals("app_wx_bind_auth")) {
                        bindWeChat(authCode);
                    }
                }
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                // Only a share response without error counts as success.
                if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                    EventBusHelper.getInstance().post(new MessageEvent(106));
                    ToastUtils.showShort("分享成功");
                }
                // Finishes whether the share succeeded or not.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Lets the token callback start the login request.
     */
    private void startLogin(String code, String antiCheatToken) {
        loginWithCode(code, antiCheatToken);
    }

    /**
     * Shows a loading dialog and posts the code as request 82. Every outcome dismisses the dialog,
     * toasts and finishes, but only success posts event 72.
     */
    public void bindWeChat(String authCode) {
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.setMessage("绑定中...");
        dialog.show();
        ArrayMap<String, Object> requestMap = new ArrayMap<>();
        requestMap.put("code", authCode);
        NetUtils.postImData(this, 82, "userInfo", requestMap, LoginResponse.class, new ResultCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                dialog.dismiss();
                ToastUtil.toastShortMessage("绑定成功");
                EventBusHelper.getInstance().post(new MessageEvent(72));
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                dialog.dismiss();
                ToastUtil.toastShortMessage("绑定失败");
                finish();
            }

            @Override
            public void onServerFailure(int errorCode, String errorMsg) {
                dialog.dismiss();
                super.onServerFailure(errorCode, errorMsg);
                ToastUtil.toastShortMessage("绑定失败");
                WXEntryActivity.this.finish();
            }
        });
    }

    /**
     * Sends the code nested under userInfo, plus the anti-cheat token, as request 3, then routes
     * the user by the flags in the response.
     */
    public void loginWithCode(String authCode, String antiCheatToken) {
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.setMessage("登录中");
        dialog.show();
        ArrayMap<String, Object> userInfoMap = new ArrayMap<>();
        userInfoMap.put("code", authCode);
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userInfo", userInfoMap);
        map.put("ydAntiCheatToken", antiCheatToken);
        NetUtils.postImData(WXEntryActivity.this, 3, "", map, LoginResponse.class, new ResultCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse baseResponse) {
                dialog.dismiss();
                // Login fields come from getResponseBean, while the source host stored below is
                // read from the outer response object.
                LoginResponse responseBean = baseResponse.getResponseBean();
                // Stored before the banned check, so it is set even for a banned account.
                AppConfig2.liveOpenState = responseBean.isLiveOpenState();
                BannedRecord bannedRecord = responseBean.getBannedRecord();
                // A banned record outranks every other case, and the return skips the final
                // finish, so this activity stays open under the dialog.
                if (bannedRecord != null) {
                    handleBannedRecord(bannedRecord);
                    return;
                } else {
                    // A non-empty closed date posts event 108 with the whole response and marks
                    // the user as not new, also without finishing. UserInfo still holds the
                    // earlier user id here, because the id is only set in the branch below.
                    if (!TextUtils.isEmpty(responseBean.getClosedDate())) {
                        EventBusHelper.getInstance().post(new MessageEvent(108, responseBean));
                        SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_new_user", false);
                        return;
                    } else {
                        // Session values are written before any screen is launched, so the next
                        // screen finds them in UserInfo.
                        UserInfo.getInstance().setUserId(String.valueOf(responseBean.getUserId()));
                        UserInfo.getInstance().setUserSig(responseBean.getSinVal());
                        UserInfo.getInstance().setToken(responseBean.getToken());
                        UserInfo.getInstance().setRegData(responseBean.getRegDate());

                        int newUserFlag = responseBean.getNewUserFlag();
                        UserInfo.getInstance().setNewUserFlag(newUserFlag);

                        SPUtils.getInstance().put("sp_is_real_name", responseBean.isRealNameAuthPassed());
                        SPUtils.getInstance().put("sp_last_login", AppConstants.LAST_LOGIN);
                        SPUtils.getInstance().put("sp_url_cos_head", responseBean.getCosFileHost());
                        SPUtils.getInstance().put("sp_url_cos_source_head", baseResponse.getGetSourceHost());
                        // Writes to a per-user preferences file named by the id set just above.
                        SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_bind_phone", responseBean.getBindPhone());

                        LoginDialog.getInstance().release();
                        // Gender 0 leaves the stored gender unchanged; 1 maps to man and any other
                        // non-zero value to women.
                        if (responseBean.getUserGender() != 0) {
                            UserInfo.getInstance().setGender(responseBean.getUserGender() == 1 ? "man" : "women");
                        }
                        // Any flag other than 2 counts as a new registration: the user is marked
                        // new, the WeChat avatar and nickname are saved and a register event is
                        // reported. For example, bindPhone 1 then opens LoginBindPhoneActivity,
                        // while bindPhone 0 opens the profile screen with the nickname, avatar and
                        // bind flag.
                        if (newUserFlag != 2) {
                            SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_new_user", true);
                            SPUtils.getInstance().put("sp_wx_head", responseBean.getWechatHeadUrl());
                            SPUtils.getInstance().put("sp_wx_name", responseBean.getWechatNickName());
                            ChannelHelper.getInstance().reportEvent(WXEntryActivity.this, "wx_register_success");

                            if (responseBean.getBindPhone() == 1) {
                                LoginBindPhoneActivity.Companion.launch(WXEntryActivity.this);
                            } else {
                                PerfectPersonDataActivity.launchWithProfile(WXEntryActivity.this,
                                        responseBean.getWechatNickName(), responseBean.getWechatHeadUrl(), responseBean.getBindPhone());
                            }
                        } else {
                            // For a returning user, bindPhone 2 opens phone binding; any other
                            // value marks the user not new and opens HomeActivity.
                            if (responseBean.getBindPhone() == 2) {
                                LoginBindPhoneActivity.Companion.launch(WXEntryActivity.this);
                            } else {
                                SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_new_user", false);
                                ActivityUtils.startActivity(HomeActivity.class);
                            }
                        }
                    }
                }
                // Reached only on the full login path, after the next screen has been started.
                WXEntryActivity.this.finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                dialog.dismiss();
                // 1003 finishes and posts event 52; 1001 toasts the account-deactivated text and
                // posts it with event 17; any other code toasts the server message. Every failure
                // is then reported as wx_register_fail and the activity finishes.
                if (code == 1003) {
                    WXEntryActivity.this.finish();
                    EventBusHelper.getInstance().post(new MessageEvent(52));
                } else if (code == 1001) {
                    ToastUtils.showShort("该账号已经注销");
                    EventBusHelper.getInstance().post(new MessageEvent(17, "该账号已经注销"));
                } else {
                    ToastUtils.showShort(msg);
                }
                ChannelHelper.getInstance().reportSimpleEvent(WXEntryActivity.this, "wx_register_fail", msg);
                WXEntryActivity.this.finish();
            }

            @Override
            public void onServerFailure(int errorCode, String errorMsg) {
                // Shows no toast of its own here; posts event 17 with the login-failed text and
                // reports the failure.
                super.onServerFailure(errorCode, errorMsg);
                dialog.dismiss();
                ChannelHelper.getInstance().reportSimpleEvent(WXEntryActivity.this, "wx_register_fail", errorMsg);
                EventBusHelper.getInstance().post(new MessageEvent(17, "登录失败"));
                WXEntryActivity.this.finish();
            }
        });
    }

    /**
     * Only the dialog's cancel action does anything: it finishes every activity and ends the
     * process with System.exit.
     */
    public void handleBannedRecord(BannedRecord bannedRecord) {
        DialogHelper.getInstance().showBannedDialog(WXEntryActivity.this, bannedRecord, new BannedDialogCallback<Object>() {
            @Override
            public void onResult(Object result) {
            }

            @Override
            public void cancel() {
                ActivityUtils.finishAllActivities();
                System.exit(0);
            }

            @Override
            public void onConfirm() {
            }
        });
    }

    /**
     * Login needs an anti-cheat token, so the request starts inside the token callback and not
     * directly.
     */
    public void fetchOpenIdAndLogin(String code) {
        AntiCheatTokenHelper.fetchTokenForSend(antiCheatToken -> {
            startLogin(code, antiCheatToken);
        });
    }
}
