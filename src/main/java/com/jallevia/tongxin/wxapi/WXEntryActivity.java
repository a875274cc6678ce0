/*
 * Handles WeChat SDK callbacks for login, account binding and sharing. onCreate and onNewIntent
 * pass the launching intent to an IWXAPI, which calls back onResp. Auth responses are dispatched
 * by their state string, either to verifyAndLogin or to bindWechat. verifyAndLogin fetches an
 * anti-cheat token before loginByCode posts the code and token to the server. A successful login
 * fills the UserInfo singleton and SPUtils preferences, then opens the bind-phone, profile or home
 * screen. Other outcomes reach the rest of the app as MessageEvent codes over EventBusHelper, with
 * toasts for the user.
 */
package com.jallevia.tongxin.wxapi;

import app.dialog.LoadingDialog;

import app.analytics.LoginDialog;
import app.analytics.AntiCheatTokenHelper;
import app.analytics.ChannelHelper;
import app.analytics.TrackingManager;

import constants.AppConstants;

import eventbus.EventBusHelper;

import callback.BannedDialogCallback;

import android.content.Intent;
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

public class WXEntryActivity extends android.app.Activity implements IWXAPIEventHandler
{
    public static String TAG = "WXEntryActivity";
    /**
     * Last auth code from a login or bind response, written and read only in onResp before being
     * passed on.
     */
    public String authCode;
    
    /**
     * Sends the auth code under key "code" as request type 82 with the "userInfo" argument. Every
     * outcome dismisses the dialog, toasts and finishes; only success also posts event 72.
     */
    public void bindWechat(final String paramString)
    {
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.setMessage("绑定中...");
        dialog.show();
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("code", paramString);
        NetUtils.postImData(this, 82, "userInfo", arrayMap, LoginResponse.class, new ResultCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse loginResponse)
            {
                dialog.dismiss();
                ToastUtil.toastShortMessage("绑定成功");
                EventBusHelper.getInstance().post(new MessageEvent(72));
                finish();
            }
            
            @Override
            public void onFailure(int p1, String p2)
            {
                dialog.dismiss();
                ToastUtil.toastShortMessage("绑定失败");
                finish();
            }
            
            @Override
            public void onServerFailure(int p1, String p2)
            {
                dialog.dismiss();
                super.onServerFailure(p1, p2);
                ToastUtil.toastShortMessage("绑定失败");
                finish();
            }
        });
    }
    
    /**
     * 调用后台接口，授权完成 登录
     */
    public void loginByCode(String code, String token)
    {
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.setMessage("登录中");
        dialog.show();
        // Builds a nested body: code "abc" and token "t" give {userInfo: {code: "abc"},
        // ydAntiCheatToken: "t"}, posted as request type 3 with an empty second argument.
        final ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("code", code);
        final ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userInfo", arrayMap);
        params.put("ydAntiCheatToken", token);
        NetUtils.postImData(this, 3, "", params, LoginResponse.class, new ResultCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse loginResponse)
            {
                dialog.dismiss();
                // 登陆 返回参数
                LoginResponse responseBean = loginResponse.getResponseBean();
                // 赋值 是否开启语音视频
                AppConfig2.liveOpenState = responseBean.isLiveOpenState();
                // Precedence is a banned record first, then a non-empty closed date, then a normal
                // login. Only the normal branch stores the session and finishes; the first two
                // leave this activity open, and the banned dialog's cancel ends the whole process.
                if (responseBean.getBannedRecord() != null)
                {
                    showBannedDialog(responseBean.getBannedRecord());
                }
                else if (!TextUtils.isEmpty(responseBean.getClosedDate()))
                {
                    // Posts event 108 carrying the bean. The preference file written next is keyed
                    // by whatever user id UserInfo already held, since this branch never sets it.
                    EventBusHelper.getInstance().post(new MessageEvent(108, responseBean));
                    SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_new_user", false);
                }
                else
                {
                    // 设置用户信息
                    UserInfo.getInstance().setUserId(String.valueOf(responseBean.getUserId()));
                    // The id set just above, converted with String.valueOf, is what the later
                    // per-user SPUtils files are keyed by, so it must be set before them.
                    UserInfo.getInstance().setUserSig(responseBean.getSinVal());
                    UserInfo.getInstance().setToken(responseBean.getToken());
                    UserInfo.getInstance().setRegData(responseBean.getRegDate());
                    UserInfo.getInstance().setNewUserFlag(responseBean.getNewUserFlag());
                    SPUtils.getInstance().put("sp_is_real_name", responseBean.isRealNameAuthPassed());
                    SPUtils.getInstance().put("sp_last_login", AppConstants.LAST_LOGIN_VALUE);
                    SPUtils.getInstance().put("sp_url_cos_head", responseBean.getCosFileHost());
                    // Unlike the other fields, the source host comes from the outer response, not
                    // from the bean returned by getResponseBean.
                    SPUtils.getInstance().put("sp_url_cos_source_head", loginResponse.getGetSourceHost());
                    // Per-user file keyed by the new id, unlike the app-wide preferences above.
                    SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_bind_phone", responseBean.getBindPhone());
                    LoginDialog.getInstance().release();
                    // Gender 0 leaves UserInfo's gender unchanged; 1 maps to "man" and any other
                    // value, say 2, maps to "women".
                    if (responseBean.getUserGender() != 0)
                    {
                        UserInfo.getInstance().setGender(responseBean.getUserGender() == 1 ? "man" : "women");
                    }
                    // 返回	登录类型（1：注册；2：登录） 这里代表 1:注册
                    if (responseBean.getNewUserFlag() != 2)
                    {
                        // Any flag other than 2 counts as a new user, so 1 and also 0 take this
                        // registration path: the user is marked new, the registration is tracked,
                        // and the WeChat head and name are kept.
                        SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_new_user", true);
                        // 埋点--注册成功
                        TrackingManager.getInstance().trackRegister("" + responseBean.getUserId());
                        SPUtils.getInstance().put("sp_wx_head", responseBean.getWechatHeadUrl());
                        SPUtils.getInstance().put("sp_wx_name", responseBean.getWechatNickName());
                        ChannelHelper.getInstance().reportEvent(WXEntryActivity.this, "wx_register_success");
                        //跳转到个人信息绑定界面
                        if (responseBean.getBindPhone() == 1)
                        {
                            // In the registration path, bind-phone value 1 opens the phone binding
                            // screen. Any other value opens profile completion, which also
                            // receives that value.
                            LoginBindPhoneActivity.Companion.launch(WXEntryActivity.this);
                        }
                        else
                        {
                            PerfectPersonDataActivity.launchWithProfile(WXEntryActivity.this, responseBean.getWechatNickName(), responseBean.getWechatHeadUrl(), responseBean.getBindPhone());
                        }
                    }
                    else
                    {
                        //判断绑定手机号
                        if (responseBean.getBindPhone() == 2)
                        {
                            // For a returning user it is value 2 that requires phone binding;
                            // otherwise the user is marked not new and sent home.
                            LoginBindPhoneActivity.Companion.launch(WXEntryActivity.this);
                        }
                        else
                        {
                            SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_new_user", false);
                            ActivityUtils.startActivity(HomeActivity.class);
                        }
                    }
                    finish();
                }
            }
            
            @Override
            public void onFailure(int p1, String p2)
            {
                dialog.dismiss();
                // 1003 finishes and posts event 52. 1001 means the account was deleted and posts
                // event 17 with that text. Other codes show the server's message. Every code then
                // reports wx_register_fail with the message and finishes.
                if (p1 == 1003)
                {
                    finish();
                    EventBusHelper.getInstance().post(new MessageEvent(52));
                }
                else if (p1 == 1001)
                {
                    ToastUtils.showShort("该账号已经注销");
                    EventBusHelper.getInstance().post(new MessageEvent(17, "该账号已经注销"));
                }
                else
                {
                    ToastUtils.showShort(p2);
                }
                ChannelHelper.getInstance().reportSimpleEvent(WXEntryActivity.this, "wx_register_fail", p2);
                finish();
            }
            
            @Override
            public void onServerFailure(int p1, String p2)
            {
                // The handler itself shows no toast; event 17 carries a generic login-failed text.
                super.onServerFailure(p1, p2);
                dialog.dismiss();
                ChannelHelper.getInstance().reportSimpleEvent(WXEntryActivity.this, "wx_register_fail", p2);
                EventBusHelper.getInstance().post(new MessageEvent(17, "登录失败"));
                finish();
            }
        });
    }
    
    /**
     * Set in onCreate; onNewIntent uses it without a null check, so it relies on onCreate having
     * run first.
     */
    public IWXAPI wxApi;
    
    @Override
    public void onCreate(android.os.Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Shows the activity without a status bar while the callback is handled.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        AppLogger.log(TAG + "/onCreate");
        // The false third argument turns off the SDK's app signature check.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // If handleIntent throws, the stack trace is printed and the activity stays open with no
        // callback.
        try
        {
            Intent intent = getIntent();
            wxApi.handleIntent(intent, this);
        }
        catch (Exception e) {e.printStackTrace();}
    }
    
    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent; handleIntent then calls onReq
        // or onResp again.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }
    
    @Override
    public void onReq(BaseReq baseReq)
    {
        AppLogger.log(TAG + "/onReq");
    }
    
    @Override
    public void onResp(BaseResp baseResp)
    {
        // Only auth and share responses are handled; any other type leaves the activity open.
        int type = baseResp.getType();
        if (type == ConstantsAPI.COMMAND_SENDAUTH)//微信登录回调
        {
            //0为成功
            if (baseResp.errCode != 0)
            {
                // Any non-zero code, not just a user cancel, is reported as a cancelled login with
                // event 17.
                EventBusHelper.getInstance().post(new MessageEvent(17, "取消登录"));
                finish();
            }
            else
            {
                //用户同意
                SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                // The cast holds because the type was checked as COMMAND_SENDAUTH.
                authCode = resp.code;
                String state = resp.state;
                AppLogger.log(TAG + "/code received");
                // The state string chooses the flow: login goes through the anti-cheat token
                // first, while binding posts directly. A state matching neither starts no request
                // and does not finish.
                if (state.equals("my_app_wx_login"))
                {   //微信登录
                    verifyAndLogin(authCode);
                }
                else if (state.equals("app_wx_bind_auth"))
                {
                    bindWechat(authCode);
                }
            }
        }
        else if (type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX)//微信分享回调
        {
            // Event 106 and the toast fire only for a share response without error.
            if (baseResp.errCode == 0)
            {
                EventBusHelper.getInstance().post(new MessageEvent(106));
                ToastUtils.showShort("分享成功");
            }
            // Finishes for every share result, including failures that get no event.
            finish();
        }
    }
    
    private void startLogin(String code, String token)
    {
        loginByCode(code, token);
    }
    
    
    /**
     * Shows the ban dialog over this activity. Confirm and select do nothing, so the activity
     * stays; cancel closes all activities and then ends the process with exit code 0.
     */
    public void showBannedDialog(BannedRecord bannedRecord)
    {
        DialogHelper.getInstance().showBannedDialog(this, bannedRecord, new BannedDialogCallback<Object>() {
            @Override
            public void onConfirm()
            {
            }
            
            @Override
            public void cancel()
            {
                ActivityUtils.finishAllActivities();
                System.exit(0);
            }
            
            @Override
            public void onSelect(Object result)
            {
            
            }
        });
    }
    
    /**
     * 获取防作弊 token 后登录
     */
    public void verifyAndLogin(String authCode)
    {
        // The token arrives asynchronously, so the login request is sent only when the callback
        // runs, using the authCode parameter rather than the field.
        AntiCheatTokenHelper.fetchTokenForSend(s -> {
            startLogin(authCode, s);
        });
    }
    
}
