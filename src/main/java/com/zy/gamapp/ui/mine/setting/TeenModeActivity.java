/*
 * The state is kept in SPUtils storage named by the current user id, so each user has their own
 * flag and password, and both are read again on every call. onAction accepts only a 4-digit
 * numeric entry. When the mode is off, it stores the password and the flag and redraws the screen.
 * When the mode is on, a matching password clears the flag and restarts the app at SplashActivity.
 */
package com.zy.gamapp.ui.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SPUtils;
import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.databinding.ActivityTeenModeBinding;
import com.zy.gamapp.ui.login.splash.SplashActivity;

/**
 * Teen (minor) mode, per user. Turning it on sets a 4-digit password; while it is on the app opens
 * on this screen only (SplashActivity checks sp_teen_mode_open), and the same password turns it off.
 */
public class TeenModeActivity extends BaseActivity<ActivityTeenModeBinding, BasePresenter> {
    public static final String SP_OPEN = "sp_teen_mode_open";
    public static final String SP_PASSWORD = "sp_teen_mode_password";

    public static Intent createIntent(Context context) {
        return new Intent(context, TeenModeActivity.class);
    }

    public SPUtils userPrefs() {
        // The storage is looked up anew on each call, so if a different user is logged in, the
        // screen shows that user's state.
        return SPUtils.getInstance(UserInfo.getInstance().getUserId());
    }

    public boolean isOpen() {
        return userPrefs().getBoolean(SP_OPEN, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teen_mode;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.tvAction.setOnClickListener(v -> onAction());
        // The texts are drawn once the listener is set. showState runs again after the mode is
        // switched on.
        showState();
    }

    public final void showState() {
        // Clearing the field means a password just set does not stay visible after the screen
        // redraws.
        binding.etPassword.setText("");
        if (isOpen()) {
            binding.tvState.setText("青少年模式已开启，部分功能不可用。输入密码可关闭。");
            binding.tvAction.setText("关闭青少年模式");
        } else {
            binding.tvState.setText("开启青少年模式后，将无法使用聊天、通话、直播和充值等功能。请设置4位密码。");
            binding.tvAction.setText("开启青少年模式");
        }
    }

    public final void onAction() {
        String password = binding.etPassword.getText().toString().trim();
        // The entry is trimmed first. For example, " 1234 " passes, while "123" fails on length
        // and "12a4" fails isDigitsOnly.
        if (password.length() != 4 || !TextUtils.isDigitsOnly(password)) {
            showMessage("请输入4位数字密码");
            return;
        }
        if (!isOpen()) {
            // The password is written before the flag, so the flag never reads true while no
            // password is stored.
            userPrefs().put(SP_PASSWORD, password);
            userPrefs().put(SP_OPEN, true);
            showMessage("青少年模式已开启");
            showState();
        } else if (password.equals(userPrefs().getString(SP_PASSWORD, ""))) {
            userPrefs().put(SP_OPEN, false);
            showMessage("青少年模式已关闭");
            SplashActivity.start(this, false);
            finish();
        } else {
            showMessage("密码错误");
        }
    }

    /** While teen mode is on, leaving this screen leaves the app. */
    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and those below it in the task with the same
        // affinity, instead of going back to them.
        if (isOpen()) finishAffinity();
        else super.onBackPressed();
    }
}
