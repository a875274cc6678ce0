/*
 * Logs in with a phone number and an SMS code through LoginPresenter. The last phone number used
 * is prefilled from preferences. requestCode checks the number, disables the send button and asks
 * for a code. onCodeSuccess then starts a countdown that enables the button again, while
 * onCodeFailure enables it at once. login checks the number and code and calls loginWithPhone. The
 * presenter answers through BindPhoneView callbacks that clear the loading and then open home,
 * clear the code field or show a message. onDestroy cancels the countdown.
 */
package com.zy.gamapp.ui.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.databinding.PhoneCodeViewBing;
import com.zy.gamapp.model.responseBean.BannedRecord;
import com.zy.gamapp.model.responseBean.LoginResponse;
import com.zy.gamapp.ui.home.HomeActivity;

import app.login.presenter.BindPhoneView;
import eventbus.EventBusHelper;
import app.login.presenter.LoginPresenter;

/**
 * Log in with a phone number and an SMS code (requestId 1 sends the code, 4 logs in). A new user
 * is sent on to complete the profile by the presenter; a known one lands on home.
 */
public class PhoneLoginActivity extends BaseActivity<PhoneCodeViewBing, LoginPresenter> implements BindPhoneView {
    public static final int CODE_SECONDS = 60;

    /**
     * Null until the first code is sent. Each onCodeSuccess creates and starts a new timer.
     */
    public CountDownTimer codeTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_login;
    }

    @Override
    public void initViews() {
        presenter = new LoginPresenter();
        presenter.onAttach(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Prefilled from sp_login_phone in the default preferences; the field is empty when
        // nothing was saved.
        binding.edPhone.setText(SPUtils.getInstance().getString("sp_login_phone", ""));
        binding.include.toolbarBackAll.setOnClickListener(v -> finish());
        binding.btnGetCode.setOnClickListener(v -> requestCode());
        binding.btnLogin.setOnClickListener(v -> login());
    }

    public String phone() {
        return binding.edPhone.getText().toString().trim();
    }

    public final void requestCode() {
        String phone = phone();
        // A number that fails RegexUtils.isMobileSimple stops here, before the button is disabled
        // or a request is sent.
        if (!RegexUtils.isMobileSimple(phone)) {
            showMessage("请输入正确的手机号");
            return;
        }
        // Disabled before the request so a second tap cannot ask for another code. onCodeFailure,
        // or the end of the countdown, enables it again.
        binding.btnGetCode.setEnabled(false);
        ArrayMap<String, Object> body = new ArrayMap<>();
        body.put("phone", phone);
        presenter.requestVerifyCode(this, body);
    }

    public final void login() {
        String phone = phone();
        String code = binding.edCode.getText().toString().trim();
        if (!RegexUtils.isMobileSimple(phone)) {
            showMessage("请输入正确的手机号");
            return;
        }
        // The code is only checked for being non-empty; the server decides whether it is right,
        // and a wrong code comes back through on1015.
        if (TextUtils.isEmpty(code)) {
            showMessage("请输入验证码");
            return;
        }
        showLoading("登录中");
        presenter.loginWithPhone(this, phone, code, "", false);
    }

    /**
     * Clearing the loading here means every failure path that shows a message also ends the
     * spinner started by login.
     */
    @Override
    public void showMessage(String message) {
        hideLoading();
        super.showMessage(message);
    }

    @Override
    public void onCodeSuccess() {
        showMessage("验证码已发送");
        binding.edCode.requestFocus();
        // Runs 60 × 1000 = 60000 ms in 1000 ms ticks. The label shows whole seconds by integer
        // division, so 59999 ms left shows 59s.
        codeTimer = new CountDownTimer(CODE_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.btnGetCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                binding.btnGetCode.setText("获取验证码");
                binding.btnGetCode.setEnabled(true);
            }
        }.start();
    }

    @Override
    public void onCodeFailure(String message) {
        binding.btnGetCode.setEnabled(true);
        showMessage(message);
    }

    /** The account is being deleted: the splash screen asks whether to keep it and log in. */
    @Override
    public void onAccountClosed(String closedDate, LoginResponse loginResp) {
        hideLoading();
        EventBusHelper.getInstance().post(new MessageEvent(108, loginResp));
    }

    @Override
    public void on1015() {
        hideLoading();
        binding.edCode.setText("");
        showMessage("验证码错误或已失效");
    }

    @Override
    public void onPhoneRetry() {
        binding.edCode.setText("");
        binding.edCode.requestFocus();
    }

    @Override
    public void onBanned(BannedRecord bannedRecord) {
        hideLoading();
        DialogHelper.getInstance().showBannedDialog(this, bannedRecord, null);
    }

    @Override
    public void onUserReady() {
        hideLoading();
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

    @Override
    public void onDestroy() {
        // Cancelling stops the ticks from writing to the button after the screen is gone. The
        // timer is null if no code was ever sent.
        if (codeTimer != null) codeTimer.cancel();
        super.onDestroy();
    }
}
