/*
 * Acts as the settings hub: each row opens another settings screen, a web page or a dialog.
 * onCreate sets the title, makes the fee row visible and asks SettingPresenter for the user's
 * status. It then sends every row click to a private handler that calls one public open method.
 * The fee and privacy entries stop early unless CommonUtils.checkModelEnabledAndCertified passes.
 * The beauty entry is blocked during a call or live viewing and otherwise picks one of two beauty
 * screens. The auth row is shown or hidden through the SettingView callback updateAuthVisibility.
 */
package com.zy.gamapp.ui.mine.setting;

import app.presenter2.SettingPresenter;
import app.presenter2.SettingView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.tencent.liteav.login.UserInfo;
import com.tencent.liteav.model.BeautyUtils;
import com.tencent.liteav.showlive.ui.common.LiveConstants;
import com.tencent.qcloud.tim.uikit.config.CallConfig;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.App;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.databinding.SettingDataBinding;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.ui.mine.blacklist.BlacklistActivity;
import com.zy.gamapp.ui.mine.certification.CertificationActivity;
import com.zy.gamapp.ui.mine.web.WebActivity;
import com.zy.gamapp.utils.CommonUtils;

public class SettingActivity extends BaseActivity<SettingDataBinding,SettingPresenter> implements SettingView {
    /**
     * Intent factory callers use to open this screen.
     */
    public static Intent createIntent(Context context){
        return new Intent(context, SettingActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    /** The screen's binding (BaseActivity's binding), under the name this screen's code uses. */
    private SettingDataBinding viewBinding;

    @Override
    public void initViews() {
        initPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = binding;
        viewBinding.toolBar.toolbarTitle.setText("设置");
        // The fee row is made visible on every creation, whatever the layout default is.
        viewBinding.feesSettingBtn.setVisibility(View.VISIBLE);
        // Sends the app's stored IP address and 0 to the presenter; results come back through this
        // activity's SettingView methods.
        presenter.fetchUserStatus(this, App.ipAddress,0);
        //点击事件
        viewBinding.toolBar.toolbarBackAll.setOnClickListener((view) -> closeActivity());
        viewBinding.rlInfoList.setOnClickListener((view) -> onInfoListClicked(view));
        viewBinding.rlSdkList.setOnClickListener((view) -> onSdkListClicked(view));
        viewBinding.notificationBtn.setOnClickListener((view) -> onNotificationClicked(view));
        viewBinding.generalSettingBtn.setOnClickListener((view) -> onGeneralClicked(view));
        viewBinding.permissionSettingBtn.setOnClickListener((view) -> onPermissionClicked(view));
        viewBinding.feesSettingBtn.setOnClickListener((view) -> onFeesClicked(view));
        viewBinding.beautySettingBtn.setOnClickListener((view) -> onBeautyClicked(view));
        viewBinding.authSettingBtn.setOnClickListener((view) -> onAuthClicked(view));
        viewBinding.rlAbout.setOnClickListener((view) -> onAboutClicked(view));
        viewBinding.privacySettingBtn.setOnClickListener((view) -> onPrivacyClicked(view));
        viewBinding.signOutBtn.setOnClickListener((view) -> onSignOutClicked(view));
        // Uses a method reference to onViewClicked, which checks the view id again before opening
        // account settings.
        viewBinding.rlAccount.setOnClickListener(this::onViewClicked);
        viewBinding.blacklistBtn.setOnClickListener((view) -> onBlacklistClicked(view));
        viewBinding.applicationSettingBtn.setOnClickListener((view) -> onApplicationClicked(view));
        viewBinding.rlTeenMode.setOnClickListener((view) -> onTeenModeClicked(view));
    }

    @Override
    public void initPresenter() {
        // Reuses an existing presenter; onAttach still runs on every call.
        if (presenter == null) {
            presenter = new SettingPresenter();
        }
        presenter.onAttach(this);
    }


    public void closeActivity() {
        this.finish();
    }

    public void showSignOutDialog3() {
        // Sign-out confirmation is handled entirely by the shared DialogHelper dialog.
        DialogHelper.getInstance().showSignOutDialog(this);
    }

    public void openPermissionSettings() {
        Intent intent = PermissionSettingActivity.getStartIntent(this);
        startActivity(intent);
    }

    public void openPersonalInfoList() {
        String url = WebUrls.buildCommonUrl(WebUrls.collectUseUrl);
        WebActivity.start(this, url, "个人信息手机与使用清单");
    }

    public void openAbout() {
        Intent aboutIntent = AboutActivity.getAboutIntent(this);
        startActivity(aboutIntent);
    }

    public void openTeenMode() {
        startActivity(TeenModeActivity.createIntent(this));
    }

    @Override
    public void updateAuthVisibility() {
        // Auth row is visible only when CommonUtils.isFullyVerified returns true, and hidden
        // otherwise.
        if (!CommonUtils.isFullyVerified()) {
            viewBinding.authSettingBtn.setVisibility(View.GONE);
        } else {
            viewBinding.authSettingBtn.setVisibility(View.VISIBLE);
        }
    }

    public void openThirdPartyShareList() {
        String url = WebUrls.buildCommonUrl(WebUrls.shareUseMsgUrl);
        WebActivity.start(this, url, "个人信息第三方共享清单");
    }

    public void openGeneralSettings() {
        GeneralSettingsActivity.start(this);
    }

    public void openAppDetailsSettings() {
        // Opens the system's details page for this app, not an in-app screen.
        AppUtils.launchAppDetailsSettings();
    }

    public void openBeautySettings() {
        // Checks run in order: an active call blocks first, then live viewing, and only when
        // neither holds is a beauty screen opened.
        if (CallConfig.isCalling) {
            ToastUtil.toastShortMessage("通话中不可设置美颜");
        } else if (LiveConstants.isInLive) {
            ToastUtil.toastShortMessage("正在观看直播中，暂无法设置");
        } else {
            // Men, or users where BeautyUtils reports no beauty support, get
            // BeautySettingActivity. Example: a non-male user with beauty support gets
            // XXBeautySettingActivity.
            if (UserInfo.getInstance().isMan() || !BeautyUtils.isHasBeauty()) {
                Intent startIntent = BeautySettingActivity.getStartIntent(this);
                startActivity(startIntent);
            } else {
                Intent startIntent = XXBeautySettingActivity.getStartIntent(this);
                startActivity(startIntent);
            }
        }
    }

    public void openBlacklist() {
        Intent blacklistIntent = BlacklistActivity.getStartIntent(this);
        startActivity(blacklistIntent);
    }

    public void openNotificationSettings() {
        startActivity(NotificationSettingActivity.getStartIntent(this));
    }

    public void openCertification2() {
        startActivity(CertificationActivity.getStartIntent(this));
    }

    public void openFeesSettings() {
        // Returns without opening anything when the model or certification check fails.
        if (!CommonUtils.checkModelEnabledAndCertified(this)) {
            return;
        }
        // Fee settings are a web page built from tollSettingUrl and shown in WebActivity.
        String url = WebUrls.buildCommonUrl(WebUrls.tollSettingUrl);
        WebActivity.start(this, url, "收费设置");
    }

    public void openPrivacySettings() {
        // Uses the same gate as the fee entry before the privacy screen can open.
        if (!CommonUtils.checkModelEnabledAndCertified(this)) {
            return;
        }
        PrivacySettingsActivity.start(this);
    }

    private void onInfoListClicked(View v) {
        this.openPersonalInfoList();
    }

    private void onSdkListClicked(View v) {
        this.openThirdPartyShareList();
    }

    private void onNotificationClicked(View v) {
        this.openNotificationSettings();
    }

    private void onGeneralClicked(View v) {
        this.openGeneralSettings();
    }

    private void onPermissionClicked(View v) {
        this.openPermissionSettings();
    }

    private void onFeesClicked(View v) {
        this.openFeesSettings();
    }

    private void onBeautyClicked(View v) {
        this.openBeautySettings();
    }

    private void onAuthClicked(View v) {
        this.openCertification2();
    }

    private void onAboutClicked(View v) {
        this.openAbout();
    }

    private void onPrivacyClicked(View v) {
        this.openPrivacySettings();
    }

    private void onSignOutClicked(View v) {
        // Sign out only shows the confirmation dialog here; nothing else happens on click.
        this.showSignOutDialog3();
    }


    private void onTeenModeClicked(View v) {
        this.openTeenMode();
    }

    private void onBlacklistClicked(View v) {
        this.openBlacklist();
    }

    private void onApplicationClicked(View v) {
        // Both the application row and openAppDetailsSettings lead to the system app details page.
        this.openAppDetailsSettings();
    }
    public void onViewClicked(View view) {
        // Public and id-checked, so it opens account settings only for rl_account and ignores any
        // other view passed in.
        if (view.getId() == R.id.rl_account) {
            startActivity(new Intent(this, AccountSettingActivity.class));
        }
    }
}
