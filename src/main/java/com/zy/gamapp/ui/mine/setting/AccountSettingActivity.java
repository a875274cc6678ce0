/*
 * A settings sub-screen typed to BasePresenter that sets no presenter of its own. onCreate titles
 * the shared toolbar and connects three controls: the back button finishes, the phone row opens
 * BindPhoneActivity, and the delete row opens DeleteAccountActivity.
 */
package com.zy.gamapp.ui.mine.setting;

import android.content.Intent;
import android.os.Bundle;

import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.databinding.ActivityAccountSettingBinding;
import com.zy.gamapp.ui.mine.bindphone.BindPhoneActivity;

/**
 * Account and security, from the settings hub: the bound phone number and deleting the account.
 */
public class AccountSettingActivity extends BaseActivity<ActivityAccountSettingBinding, BasePresenter> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_setting;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.toolBar.toolbarTitle.setText("账号与安全");
        binding.toolBar.toolbarBackAll.setOnClickListener(v -> finish());
        binding.phoneBtn.setOnClickListener(v -> BindPhoneActivity.start(this));
        // DeleteAccountActivity is started with a plain explicit intent, while the phone screen
        // uses its own start helper.
        binding.deleteAccountBtn.setOnClickListener(v -> startActivity(new Intent(this, DeleteAccountActivity.class)));
    }
}
