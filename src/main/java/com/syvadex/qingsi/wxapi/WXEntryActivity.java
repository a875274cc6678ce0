/*
 * Receives WeChat SDK callbacks: the activity hands its launch intent, or any later intent, to an
 * IWXAPI, which calls back into onResp. An auth response is routed by its state string either to
 * login, where an anti-cheat token is fetched before the code and token are posted, or to account
 * binding. A share response only reports success. On login success the session is stored in
 * UserInfo and SharedPreferences, and the next screen is chosen from the new-user and
 * phone-binding flags. Most paths finish the activity once a result is known; the banned-record
 * and closed-date login branches, and an auth state matching neither string, leave it open.
 */
package com.syvadex.qingsi.wxapi;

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

  public static String logTag = WXEntryActivity.class.getSimpleName();

  /**
   * Created in onCreate; onNewIntent uses it without a null check, so it relies on onCreate having
   * run first.
   */
  public IWXAPI wxApi;

  /**
   * Holds the most recent auth code; it is only written here and then passed straight to the login
   * or bind flow.
   */
  public String authCode;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    AppLogger.info(logTag + "/onCreate");
    wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID",
        false);
    // A handleIntent exception is caught and printed, so no callback runs and the activity stays
    // open.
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

    // Replaces the stored intent so later getIntent calls see this intent rather than the launch
    // one.
    setIntent(intent);
    wxApi.handleIntent(intent, this);
  }

  @Override
  public void onReq(BaseReq baseReq) {
    AppLogger.info(logTag + "/onReq");
  }

  @Override
  public void onResp(BaseResp baseResp) {
    // Type 1 is handled as an auth response (it is cast to SendAuth.Resp), and type 2 as a share
    // result; other types do nothing and do not finish.
    int type = baseResp.getType();
    switch (type) {
      case 1:
        // Any non-zero code, such as a denial or cancel, posts event 17 with the cancel text and
        // closes without contacting the server.
        if (baseResp.errCode != 0) {
          EventBusHelper.getInstance().post(new MessageEvent(17, "取消登录"));
          finish();
        } else {
          SendAuth.Resp resp = ((SendAuth.Resp) baseResp);
          authCode = resp.code; // 微信登录获取的code
          String state = resp.state; // 用于保持请求和回调的状态 为自己定义的字符
          AppLogger.info(logTag + "/code received");
          // The state must equal the string sent with the original auth request; any other value
          // starts neither flow.
          if (state.equals("my_app_wx_login")) {
            fetchAndLogin(authCode);
          } else if (state.equals("app_wx_bind_auth")) {
            bindWxAccount(authCode);
          }
        }
        break;

      case 2:
        // Event 106 and the toast happen only on success, but the activity finishes in every case.
        if (baseResp.errCode == 0) {
          EventBusHelper.getInstance().post(new MessageEvent(106));
          ToastUtils.showShort("分享成功");
        }
        finish();
        break;

    }
  }

  /**
   * 绑定微信
   */
  public void bindWxAccount(String code) {
    // The dialog is dismissed in each callback before finish, so it never outlives the activity.
    LoadingDialog dialog = new LoadingDialog(this);
    dialog.setMessage("绑定中...");
    dialog.show();
    ArrayMap<String, Object> params = new ArrayMap<>();
    params.put("code", code);
    // Request 82 carries only the code; the LoginResponse body is ignored on success.
    NetUtils.postImData(this, 82,
        "userInfo", params,
        LoginResponse.class, new ResultCallback<LoginResponse>() {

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
          public void onServerFailure(int code, String msg) {
            dialog.dismiss();
            super.onServerFailure(code, msg);
            ToastUtil.toastShortMessage("绑定失败");
            finish();
          }
        });
  }


  /**
   * Wraps the code in a nested userInfo map beside the anti-cheat token and posts it as request 3;
   * the callbacks below decide which screen follows.
   */
  public void loginWithWeChat(String code, String ydToken) {
    LoadingDialog dialog = new LoadingDialog(this);
    dialog.setMessage("登录中");
    dialog.show();

    ArrayMap<String, String> map = new ArrayMap<>();
    map.put("code", code);
    ArrayMap<String, Object> params = new ArrayMap<>();
    params.put("userInfo", map);
    params.put("ydAntiCheatToken", ydToken);
    NetUtils.postImData(this, 3,
        "", params,
        LoginResponse.class, new ResultCallback<LoginResponse>() {

          @Override
          public void onSuccess(LoginResponse response) {
            dialog.dismiss();
            LoginResponse responseBean = response.getResponseBean();
            // Set before the ban checks, so the live flag is updated even for a banned account.
            AppConfig2.liveOpenState = responseBean.isLiveOpenState();
            // A banned record shows the dialog and returns before any session data is saved.
            if (responseBean.getBannedRecord() != null) {
              showBannedDialog10(responseBean.getBannedRecord());
              return;
            }
            // This writes sp_new_user into the store keyed by the current UserInfo id, which has
            // not yet been updated from this response.
            if (!TextUtils.isEmpty(responseBean.getClosedDate())) {//解封日期不空为封禁
              EventBusHelper.getInstance().post(new MessageEvent(108, responseBean));
              SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_new_user", false);
              return;
            }
            // The id must be set first because the per-user SPUtils stores below are keyed by
            // getUserId().
            UserInfo.getInstance().setUserId(String.valueOf(responseBean.getUserId()));
            UserInfo.getInstance().setUserSig(responseBean.getSinVal());
            UserInfo.getInstance().setToken(responseBean.getToken());
            UserInfo.getInstance().setRegData(responseBean.getRegDate());
            UserInfo.getInstance().setNewUserFlag(responseBean.getNewUserFlag());
            SPUtils.getInstance().put("sp_is_real_name", responseBean.isRealNameAuthPassed());
            SPUtils.getInstance().put("sp_last_login", AppConstants.LAST_LOGIN_TYPE);
            SPUtils.getInstance().put("sp_url_cos_head", responseBean.getCosFileHost());
            // Unlike the other fields, the source host is read from the outer response, not the
            // nested bean.
            SPUtils.getInstance().put("sp_url_cos_source_head", response.getGetSourceHost());
            SPUtils.getInstance(UserInfo.getInstance().getUserId())
                .put("sp_bind_phone", responseBean.getBindPhone());
            LoginDialog.getInstance().release();
            // Zero leaves the stored gender unchanged; 1 gives "man" and any other non-zero value
            // gives "women", e.g. 2 → "women".
            if (responseBean.getUserGender() != 0) {
              UserInfo.getInstance()
                  .setGender(responseBean.getUserGender() == 1 ? "man" : "women");
            }
            // Any flag other than 2 takes the registration path: it tracks the register, saves the
            // WeChat avatar and name, and reports the event.
            if (responseBean.getNewUserFlag() != 2) {
              SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_new_user", true);
              TrackingManager.getInstance()
                  .trackRegister(responseBean.getUserId() + "");
              SPUtils.getInstance().put("sp_wx_head", responseBean.getWechatHeadUrl());
              SPUtils.getInstance().put("sp_wx_name", responseBean.getWechatNickName());
              ChannelHelper.getInstance()
                  .reportEvent(WXEntryActivity.this, "wx_register_success");

              // In this branch bindPhone 1 opens phone binding; otherwise the profile screen is
              // prefilled with the WeChat nickname and avatar.
              if (responseBean.getBindPhone() == 1) {
                LoginBindPhoneActivity.Companion.start(WXEntryActivity.this);
              } else {
                PerfectPersonDataActivity.launchWithProfile(
                    WXEntryActivity.this,
                    responseBean.getWechatNickName(),
                    responseBean.getWechatHeadUrl(), responseBean.getBindPhone());
              }

            } else {
              // For a returning user the check is bindPhone 2, not 1; any other value clears the
              // new-user flag and opens home.
              if (responseBean.getBindPhone() == 2) {
                LoginBindPhoneActivity.Companion.start(WXEntryActivity.this);
              } else {
                SPUtils.getInstance(UserInfo.getInstance().getUserId())
                    .put("sp_new_user", false);
                ActivityUtils.startActivity(HomeActivity.class);
              }
            }
            finish();
          }

          @Override
          public void onFailure(int code, String msg) {
            dialog.dismiss();
            // For 1003 the activity finishes here and finish is called again after the report;
            // 1001 also posts event 17; other codes toast the server message.
            if (code == 1003) {
              finish();
              EventBusHelper.getInstance().post(new MessageEvent(52));
            } else if (code == 1001) {
              ToastUtils.showShort("该账号已经注销");
              EventBusHelper.getInstance().post(new MessageEvent(17, "该账号已经注销"));
            } else {
              ToastUtils.showShort(msg);
            }

            ChannelHelper.getInstance().reportSimpleEvent(WXEntryActivity.this,
                "wx_register_fail", msg);
            finish();
          }

          @Override
          public void onServerFailure(int code, String msg) {
            // Base handling runs first, then the failure is reported and event 17 tells listeners
            // login failed.
            super.onServerFailure(code, msg);
            dialog.dismiss();
            ChannelHelper.getInstance().reportSimpleEvent(WXEntryActivity.this,
                "wx_register_fail", msg);
            EventBusHelper.getInstance()
                .post(new MessageEvent(17, "登录失败"));
            finish();
          }
        });

  }

  /**
   * Cancelling finishes every activity and exits the process; onResult and onConfirm are empty, so
   * those choices leave this activity open.
   */
  public void showBannedDialog10(BannedRecord record) {
    DialogHelper.getInstance().showBannedDialog(this, record, new BannedDialogCallback<Object>() {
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
   * 获取 token
   */
  public void fetchAndLogin(String code) {

    // The login request is sent only when the helper invokes this callback with a token.
    AntiCheatTokenHelper.fetchTokenForSend(token -> {

      doLogin(code, token);
    });
  }

  private void doLogin(String code, String token) {
    loginWithWeChat(code, token);
  }
}
