/*
 * Runs the login entry screen. On creation it starts the one-key flow through the LoginDialog
 * singleton in three asynchronous steps: a pre-login, then opening its page, then the login
 * result. A good result yields a token for LoginPresenter.loginWithToken. A failing step, an
 * unreadable result, or the presenter's on1015 and onPhoneRetry callbacks all fall back to
 * goPhoneLogin. The presenter answers through the BindPhoneView callbacks. onUserReady and
 * onDestroy both release the singleton, so it is freed on success and on every exit.
 */
package com.zy.gamapp.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.blankj.utilcode.util.ActivityUtils;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.databinding.ActivityNewLoginBinding;
import com.zy.gamapp.model.responseBean.BannedRecord;
import com.zy.gamapp.model.responseBean.LoginResponse;
import com.zy.gamapp.ui.home.HomeActivity;

import org.json.JSONObject;

import app.analytics.LoginDialog;
import app.login.presenter.BindPhoneView;
import eventbus.EventBusHelper;
import app.login.presenter.LoginPresenter;

/**
 * The login entry: offers the carrier's one-key login when the device can use it (token login,
 * requestId 2); otherwise, or when the user leaves it, the phone number login runs.
 */
public class NewLoginActivity extends BaseActivity<ActivityNewLoginBinding, LoginPresenter> implements BindPhoneView {
    /** Result code of the one-key SDK for a successful step; 1011 is the user closing its page. */
    public static final int ONE_KEY_OK = 1000;
    public static final int ONE_KEY_CANCEL = 1011;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for a context that is not an Activity, such as the
     * application, because Android needs a new task to start an activity from there.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NewLoginActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_login;
    }

    @Override
    public void initViews() {
        // The presenter is created and attached here, and must exist before onOneKeyResult calls
        // presenter.loginWithToken.
        presenter = new LoginPresenter();
        presenter.onAttach(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The phone login link works while the one-key flow is still pending, so the user can
        // leave it at any time.
        binding.tvPhoneLogin.setOnClickListener(v -> goPhoneLogin());
        startOneKeyLogin();
    }

    @Override
    public void onDestroy() {
        LoginDialog.getInstance().release();
        super.onDestroy();
    }

    public final void startOneKeyLogin() {
        LoginDialog loginDialog = LoginDialog.getInstance();
        loginDialog.initSdk(getApplicationContext());
        // The SDK callbacks are moved onto the UI thread with runOnUiThread before they touch
        // views or start activities.
        loginDialog.requestPreLogin((code, result) -> runOnUiThread(() -> {
            // Any pre-login code other than ONE_KEY_OK (1000) opens phone login, and no dialog is
            // built or shown.
            if (code != ONE_KEY_OK) {
                goPhoneLogin();
                return;
            }
            loginDialog.registerOpenHandler(this);
            loginDialog.registerLoginListener();
            loginDialog.showDialog(loginDialog.buildLoginDialog(this));
            // The first listener reports whether the one-key page opened. The second carries the
            // login result to onOneKeyResult.
            loginDialog.requestLogin((openCode, openResult) -> {
                // A failed open falls back to phone login. A successful open does nothing here,
                // because the result arrives later through the second listener.
                if (openCode != ONE_KEY_OK) runOnUiThread(this::goPhoneLogin);
            }, (loginCode, loginResult) -> runOnUiThread(() -> onOneKeyResult(loginCode, loginResult)));
        }));
    }

    /**
     * Code 1000 carries a JSON body whose token field is logged in with. For example
     * {"token":"abc"} calls loginWithToken with abc. Code 1011 does nothing, so the user stays on
     * this screen. Any other code opens phone login.
     */
    public final void onOneKeyResult(int code, String result) {
        if (code == ONE_KEY_OK) {
            try {
                // optString returns an empty string when token is missing, so such a body still
                // reaches loginWithToken. A malformed body throws, and the catch below opens phone
                // login instead.
                String token = new JSONObject(result).optString("token");
                showLoading("登录中");
                presenter.loginWithToken(this, token, "");
            } catch (Exception e) {
                goPhoneLogin();
            }
        } else if (code != ONE_KEY_CANCEL) {
            goPhoneLogin();
        }
    }

    public final void goPhoneLogin() {
        // Several callbacks can land here. Once the activity is finishing, for example after
        // onUserReady, no phone screen is opened.
        if (isFinishing()) return;
        ActivityUtils.startActivity(PhoneLoginActivity.class);
    }

    /**
     * Every message also clears the loading started in onOneKeyResult, so each error path that
     * shows a message ends the spinner.
     */
    @Override
    public void showMessage(String message) {
        hideLoading();
        super.showMessage(message);
    }

    @Override
    public void onCodeFailure(String message) {
        showMessage(message);
    }

    @Override
    public void onCodeSuccess() {
        showMessage("验证码已发送");
    }

    /** The account is being deleted: the splash screen asks whether to keep it and log in. */
    @Override
    public void onAccountClosed(String closedDate, LoginResponse loginResp) {
        hideLoading();
        // The response goes out on the event bus with code 108 for another screen to handle. This
        // screen only clears its loading and does not navigate.
        EventBusHelper.getInstance().post(new MessageEvent(108, loginResp));
    }

    /**
     * Here on1015 and onPhoneRetry both just fall back to phone login. PhoneLoginActivity instead
     * clears its code field.
     */
    @Override
    public void on1015() {
        goPhoneLogin();
    }

    @Override
    public void onPhoneRetry() {
        goPhoneLogin();
    }

    @Override
    public void onBanned(BannedRecord bannedRecord) {
        hideLoading();
        DialogHelper.getInstance().showBannedDialog(this, bannedRecord, null);
    }

    /**
     * Reached on login success and through onBindSuccess. It frees the one-key SDK before home
     * opens, then finishes so Back does not return here.
     */
    @Override
    public void onUserReady() {
        hideLoading();
        LoginDialog.getInstance().release();
        startActivity(HomeActivity.newIntent(this));
        finish();
    }

    @Override
    public void onBindSuccess() {
        onUserReady();
    }

    @Override
    public void onBindFailure(int code, String message) {
        showMessage(message);
    }

    @Override
    public void onBindPhoneFailure(int code, String info, String json) {
        showMessage(info);
    }
}
