/*
 * Shows and edits the user's general and privacy settings: the chat-reward display, personalised
 * push, today's-fate push, video matching and the matcher toggle. Local switches are read from
 * SPUtils in onCreate. The server-side settings come through presenter.loadPrivacySetting and
 * arrive in onPrivacyLoaded, which sets the switches before attaching listeners. Each later change
 * goes through onCheckedChanged or the matcher icon's click handler, updates the presenter's
 * in-memory settings, and ends with savePrivacyConf.
 */
package com.zy.gamapp.ui.mine.setting;


import app.presenter2.PrivacySettingView;
import app.presenter2.PrivacyPresenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SPUtils;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.databinding.GeneralSettingsDataBinding;
import com.zy.gamapp.dialogs.DeleteDialog;
import com.zy.gamapp.model.responseBean.PrivacySettingResponse;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.ui.mine.certification.CertificationActivity;
import com.zy.gamapp.ui.mine.web.WebActivity;
import com.zy.gamapp.utils.CommonUtils;

import java.util.List;

import org.json.JSONObject;

public class GeneralSettingsActivity extends BaseActivity<GeneralSettingsDataBinding, PrivacyPresenter> implements PrivacySettingView, CompoundButton.OnCheckedChangeListener {
    /**
     * Kept so showMatcherTipDialog can skip opening a second tip while one is showing.
     */
    public DeleteDialog matcherTipDialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_general_setting;
    }

    /**
     * Static launcher; the caller supplies the Context that starts the activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GeneralSettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        // The presenter is created only if missing, then attached so onPrivacyLoaded receives the
        // loaded settings.
        if (presenter == null) {
            presenter = new PrivacyPresenter();
        }
        presenter.onAttach(this);
    }

    @Override
    public void onVideoOfferLoaded(JSONObject placeHolder, boolean isSpecialType, List<JSONObject> filterList, int privacyOption) {
    }

    @Override
    public void onPrivacyLoaded(PrivacySettingResponse data) {
        // 获取模块权限
        List<PrivacySettingResponse.PrivacyConfListBean> menus = data.getMenuList();
        // The today's-fate row is made visible when any menu code contains "fateTodayPush";
        // nothing here hides it again, so with no match it keeps its layout visibility.
        for (PrivacySettingResponse.PrivacyConfListBean menu : menus) {
            if (menu.getMenuCode().contains("fateTodayPush")) {
                binding.todayFateRl.setVisibility(View.VISIBLE);
            }
        }
        //获取开关配置
        PrivacySettingResponse.PrivacyConfBean privacyConf = data.getPrivacyConf();
        // With no privacy settings, the method returns before any switch gets a listener, so those
        // switches stay at their layout defaults and changes to them are not saved.
        if (privacyConf == null) return;
        boolean isSwitchOn = SPUtils.getInstance().getBoolean("sp_personalise_push", true);
        // The switch shows the inverse of isFateTodayPush; onCheckedChanged inverts it again, so a
        // checked switch stores false.
        binding.todayFateSw.setChecked(!privacyConf.isFateTodayPush());
        // Listeners are attached only after setChecked, so filling in the loaded values does not
        // fire a toast or a save.
        binding.todayFateSw.setOnCheckedChangeListener(this);


        // Personalised push is read from the default preferences store, not the per-user one, and
        // defaults to on.
        binding.pushSw.setChecked(isSwitchOn);
        binding.pushSw.setOnCheckedChangeListener(this);
        boolean noDisturb = privacyConf.isNoDisturb();
        // noDisturb false shows the "on" icon, true shows the "off" icon.
        if (!noDisturb) {
            binding.matcherAidesIv.setImageResource(R.drawable.zentetec_ic_toggle_pri_on);
        } else {
            binding.matcherAidesIv.setImageResource(R.drawable.zentetec_ic_toggle_pri_off);
        }
        binding.matcherVideoSw.setChecked(privacyConf.isCoverVideo());
        binding.matcherVideoSw.setOnCheckedChangeListener(this);
    }

    /**
     * Guards showMatcherDisableDialog against stacking confirmation dialogs.
     */
    public DeleteDialog disableConfirmDialog;

    @Override
    public void onCreate(@org.jetbrains.annotations.Nullable @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The chat-reward setting is kept per user; with nothing stored, it defaults to on for
        // users who are not men.
        boolean isShowReward = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_is_show_chat_reward", !UserInfo.getInstance().isMan());
        binding.chatRewardSw.setChecked(isShowReward);
        binding.chatRewardSw.setOnCheckedChangeListener(this);
        // The verification row is hidden only when both checks pass, and shown otherwise.
        if (CommonUtils.isRealNameOrMale() && CommonUtils.isAdultVerified()) {
            binding.verifyFl.setVisibility(View.GONE);
        } else {
            binding.verifyFl.setVisibility(View.VISIBLE);
        }
        presenter.loadPrivacySetting(this);
        binding.matcherAidesIv.setOnClickListener(
                (View v) -> {
                    // If no-disturb is currently set, a tap clears it and saves at once. Otherwise
                    // the user must confirm in a dialog before no-disturb is turned on.
                    if (presenter.isNoDisturb()) {
                        // 开关打开
                        presenter.setNoDisturb(false);
                        ToastUtil.toastShortMessage("丘比特牵线打开");
                        binding.matcherAidesIv.setImageResource(R.drawable.zentetec_ic_toggle_pri_on);
                        presenter.savePrivacyConf(this);
                    } else {
                        // 开关关闭，弹窗提示
                        showMatcherDisableDialog(true);
                    }
                });
        setClickListeners(new int[]{R.id.back_btn, R.id.fees_setting_btn, R.id.verify_fl});
    }

    /**
     * Runs only from the confirm button in showMatcherDisableDialog: it sets no-disturb to true,
     * shows a follow-up tip, switches to the "off" icon and saves.
     */
    private void enableMatcherAides() {
        presenter.setNoDisturb(true);
        showMatcherTipDialog();
        binding.matcherAidesIv.setImageResource(R.drawable.zentetec_ic_toggle_pri_off);
        presenter.savePrivacyConf(this);
    }

    public void showMatcherTipDialog() {
        if (matcherTipDialog != null && matcherTipDialog.isShow()) {
            return;
        }
        matcherTipDialog = new DeleteDialog(this);
        matcherTipDialog.setTitle("温馨提示");
        matcherTipDialog.setContent("丘比特牵线为您匹配精准交友对象，若关闭将错过有缘人，请谨慎操作");
        matcherTipDialog.setSureTxt("我知道了");
        new XPopup.Builder(this)
                .navigationBarColor(Color.BLACK)
                .asCustom(matcherTipDialog)
                .show();
    }

    public void showMatcherDisableDialog(boolean isFromUserClick) {
        if (disableConfirmDialog != null && disableConfirmDialog.isShow()) {
            return;
        }
        disableConfirmDialog = new DeleteDialog(this);
        disableConfirmDialog.setTitle("温馨提示");
        disableConfirmDialog.setContent("丘比特牵线为您匹配精准交友对象，若关闭将错过有缘人，请谨慎操作");
        disableConfirmDialog.setSureTxt("确定");
        disableConfirmDialog.setCancelTxt("取消");
        // Only the confirm button leads to enableMatcherAides; cancelling leaves the setting and
        // icon as they were.
        disableConfirmDialog.setCallBack(() -> enableMatcherAides());
        new XPopup.Builder(this)
                .navigationBarColor(Color.BLACK)
                .asCustom(disableConfirmDialog)
                .show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Cases are matched by switch view id; chat reward and push are stored only in local
        // preferences, while video match and today's fate update the presenter's settings.
        switch (buttonView.getId()) {
            case R.id.chat_reward_sw:
                if (isChecked) {
                    ToastUtil.toastShortMessage("显示打开");
                } else {
                    ToastUtil.toastShortMessage("显示隐藏");
                }
                SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_is_show_chat_reward", isChecked);
                break;
            case R.id.matcher_video_sw:
                presenter.setCoverVideo(isChecked);
                if (isChecked) {
                    ToastUtil.toastShortMessage("视频匹配打开");
                } else {
                    ToastUtil.toastShortMessage("视频匹配关闭");
                }
                break;
            case R.id.push_sw:
                if (isChecked) {
                    ToastUtil.toastShortMessage("个性化推送打开");
                } else {
                    ToastUtil.toastShortMessage("个性化推送关闭");
                }
                SPUtils.getInstance().put("sp_personalise_push", isChecked);
                break;
            case R.id.today_fate_sw:
                // Stores the inverse of the switch state, matching the inverted display set in
                // onPrivacyLoaded.
                presenter.setFateTodayPush(!isChecked);
                if (isChecked) {
                    ToastUtil.toastShortMessage("已开启今日缘分");
                } else {
                    ToastUtil.toastShortMessage("已关闭今日缘分");
                }
        }
        // savePrivacyConf runs after every switch change, including the two that only write local
        // preferences.
        presenter.savePrivacyConf(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            finish();
        } else if (v.getId() == R.id.verify_fl) {
            startActivity(CertificationActivity.getStartIntent(this));
        } else if (v.getId() == R.id.fees_setting_btn) {
            // The fee settings page opens only when checkModelEnabledAndCertified returns true;
            // otherwise the tap does nothing here.
            if (CommonUtils.checkModelEnabledAndCertified(this)) {
                WebActivity.start(this, WebUrls.buildCommonUrl(WebUrls.tollSettingUrl), "收费设置");
            }
        }
    }
}
