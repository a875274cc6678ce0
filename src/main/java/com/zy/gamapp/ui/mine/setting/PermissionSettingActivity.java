/*
 * Each button opens a system settings page and nothing is checked or requested here. The
 * notification button goes through PermissionUtils2. The seven other buttons (location, storage,
 * phone, install, floating window, battery and whitelist) all open the app's details page, so they
 * differ only in their labels.
 */
package com.zy.gamapp.ui.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.databinding.PermissionSettingDataBinding;
import com.zy.gamapp.utils.PermissionUtils2;

/**
 * System permissions the app uses, each with a button to the system page where it is granted.
 */
public class PermissionSettingActivity extends BaseActivity<PermissionSettingDataBinding, BasePresenter> {

    public static Intent getStartIntent(Context context) {
        return new Intent(context, PermissionSettingActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_permission_setting;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.toolBar.toolbarTitle.setText("系统权限管理");
        binding.toolBar.toolbarBackAll.setOnClickListener(v -> finish());
        // Notifications get their own page. Every other button shares the one listener set in the
        // loop below.
        binding.notifySettingBtn.setOnClickListener(v -> PermissionUtils2.openNotificationSettings());
        // A new button that should also open the app details page only needs adding to this array.
        View[] appDetails = {binding.locationSettingBtn, binding.storageSettingBtn, binding.phoneSettingBtn,
                binding.installSettingBtn, binding.floatSettingBtn, binding.batterySettingBtn, binding.whiteSettingBtn};
        for (View button : appDetails) {
            button.setOnClickListener(v -> AppUtils.launchAppDetailsSettings());
        }
    }
}
