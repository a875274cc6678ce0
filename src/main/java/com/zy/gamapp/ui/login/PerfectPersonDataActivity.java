/*
 * Collects a new user's profile. Gender comes from two toggles, nickname and birthday from text
 * fields, and there is an optional invite code. submit checks these in order and then hands off to
 * UserInfoPresenter, which reads gender, nickname and birthday back through the UserInfoView2
 * getters. When the launching intent carried an avatar URL, the save also uploads that avatar.
 * Otherwise it saves without one. onUserInfoSaved copies the name and birthday into the UserInfo
 * singleton, clears the per-user new-user flag and opens home.
 */
package com.zy.gamapp.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.databinding.ActivityPerfectPersonDataBinding;
import com.zy.gamapp.model.responseBean.CheckTokenBean;
import com.zy.gamapp.ui.home.HomeActivity;

import app.presenter.user.UserInfoPresenter;
import app.presenter.user.UserInfoView2;

/**
 * Completes a new user's profile after registering: gender, nickname, birthday and an optional
 * invite code (requestId 5), then the avatar (requestId 6) when one came from WeChat; then home.
 */
public class PerfectPersonDataActivity extends BaseActivity<ActivityPerfectPersonDataBinding, UserInfoPresenter> implements UserInfoView2 {
    /**
     * Keys written by launchWithProfile and read back in onCreate.
     */
    public static final String EXTRA_NICK_NAME = "nickName";
    public static final String EXTRA_HEAD_URL = "headUrl";
    public static final String EXTRA_BIND_PHONE = "bindPhone";

    /** 1 man, 2 woman, 0 not chosen yet. */
    public int gender;
    /**
     * Null when the screen was opened through start(), which sets no extras. In that case submit
     * saves without an avatar.
     */
    public String headUrl;

    public static void start(Context context) {
        Intent intent = new Intent(context, PerfectPersonDataActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is added only when the context is not an Activity, as Android
        // requires.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** From a WeChat registration: the WeChat nickname and avatar are offered. */
    public static void launchWithProfile(Context context, String nickName, String headUrl, int bindPhone) {
        Intent intent = new Intent(context, PerfectPersonDataActivity.class);
        intent.putExtra(EXTRA_NICK_NAME, nickName);
        intent.putExtra(EXTRA_HEAD_URL, headUrl);
        intent.putExtra(EXTRA_BIND_PHONE, bindPhone);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_perfect_person_data;
    }

    @Override
    public void initViews() {
        presenter = new UserInfoPresenter();
        presenter.onAttach(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String nickName = getIntent().getStringExtra(EXTRA_NICK_NAME);
        headUrl = getIntent().getStringExtra(EXTRA_HEAD_URL);
        // The nickname field is filled only when a name was passed, so a screen opened by start()
        // begins empty.
        if (!TextUtils.isEmpty(nickName)) binding.etNickName.setText(nickName);
        binding.tvMan.setOnClickListener(v -> selectGender(1));
        binding.tvWoman.setOnClickListener(v -> selectGender(2));
        binding.tvSubmit.setOnClickListener(v -> submit());
    }

    /**
     * Keeps the field and both toggles in step. Gender 1 selects man and clears woman, 2 does the
     * reverse, and tapping the same one again changes nothing.
     */
    public final void selectGender(int gender) {
        this.gender = gender;
        binding.tvMan.setSelected(gender == 1);
        binding.tvWoman.setSelected(gender == 2);
    }

    /**
     * The checks run in this order and stop at the first failure, each with its own message:
     * gender still 0, empty nickname, then an unparsable birthday.
     */
    public final void submit() {
        if (gender == 0) {
            showMessage("请选择性别");
            return;
        }
        if (TextUtils.isEmpty(getNickName())) {
            showMessage("请输入昵称");
            return;
        }
        String birthday = getBirthday();
        // TimeUtils.string2Millis returns -1 when the text does not parse with the pattern. So
        // 1990-05-20 passes, while 1990/05/20 or an empty field is refused.
        if (TimeUtils.string2Millis(birthday, "yyyy-MM-dd") == -1) {
            showMessage("请按 yyyy-MM-dd 填写生日");
            return;
        }
        String inviteCode = binding.etInviteCode.getText().toString().trim();
        // inviteType tells the presenter whether a code was typed: 0 for an empty field, 1
        // otherwise. The trimmed code is sent either way.
        int inviteType = TextUtils.isEmpty(inviteCode) ? 0 : 1;
        showLoading("保存中");
        if (!TextUtils.isEmpty(headUrl)) {
            presenter.saveUserInfoAndUploadAvatar(this, headUrl, inviteType, inviteCode);
        } else {
            // Without an avatar URL the plain save gets null in place of an avatar.
            presenter.saveUserInfo(this, null, inviteType, inviteCode);
        }
    }

    @Override
    public int getGender() {
        return gender;
    }

    @Override
    public String getNickName() {
        return binding.etNickName.getText().toString().trim();
    }

    @Override
    public String getBirthday() {
        return binding.etBirthday.getText().toString().trim();
    }

    /**
     * Lets the presenter end the loading that submit started.
     */
    @Override
    public void hideLoading4() {
        hideLoading();
    }

    @Override
    public void onUserInfoSaved() {
        hideLoading();
        UserInfo.getInstance().setName(getNickName());
        UserInfo.getInstance().setAge(getBirthday());
        // The flag is stored in the SharedPreferences file named after the user id, so it is
        // cleared only for this account.
        SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_new_user", false);
        startActivity(HomeActivity.newIntent(this));
        finish();
    }

    @Override
    public void showInviteError(boolean isSkip, String errorMessage) {
        binding.etInviteCode.setError(errorMessage);
        showMessage(errorMessage);
    }

    @Override
    public void onBindInviteSuccess(boolean isSkip) {
        showMessage("邀请码绑定成功");
    }

    /**
     * Only ends the loading.
     */
    @Override
    public void onRiskChecked(CheckTokenBean response) {
        hideLoading();
    }
}
