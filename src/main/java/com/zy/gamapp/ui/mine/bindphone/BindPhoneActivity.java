package com.zy.gamapp.ui.mine.bindphone;

import android.graphics.Color;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.SPUtils;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.databinding.ActivityBindPhoneBinding;
import com.zy.gamapp.dialogs.DismissCallbackHolder;
import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.ui.login.splash.SplashActivity;
import com.zy.gamapp.utils.PointReporter;

import kotlin.Unit;

public class BindPhoneActivity  extends BaseActivity {

    /**
     * Only switchFragment writes this, and it starts a new transaction on each call.
     */
    public FragmentTransaction transaction;
    /**
     * switchFragment does nothing while this is null.
     */
    public Fragment currentFragment;
    public BaseXpopup exitDialog;
    /**
     * 0 when the activity is opened through start() or without the extra; 2 together with bind
     * status 2 sends confirmed exits to SplashActivity.
     */
    public int jumpType;
    public static final String JUMP_TYPE_KEY = "jumpType";



    /**
     * Stores jumpType in the intent; onCreate reads it back with default 0.
     */
    public static void startWithJumpType(Context context, int jumpType) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra(JUMP_TYPE_KEY, jumpType);
        context.startActivity(intent);
    }


    public final void switchFragment(Fragment targetFragment) {
        transaction = getSupportFragmentManager().beginTransaction();
        if(currentFragment != null) {
            transaction.hide(currentFragment);
            if (!targetFragment.isAdded()) {
                transaction
                        .add(R.id.frameLayout, targetFragment)
                        .show(targetFragment)
                        .commit();
            } else {
                transaction
                        .show(targetFragment)
                        .commit();
            }
            currentFragment = targetFragment;
        }
    }


    public BindPhoneFragment bindPhoneFragment;
    public ChangeBindPhoneFragment changePhoneFragment;


    /**
     * Creates only the fragments that are still null, so instances found again after recreation in
     * onCreate are kept and never duplicated.
     */
    public void initFragments() {
        if (bindPhoneFragment == null) {
            bindPhoneFragment = BindPhoneFragment.Companion.newInstance(jumpType);
            bindPhoneFragment.setOnResultListener(BindPhoneActivity::getEmptyCallback);
        }
        if (changePhoneFragment == null) {
            changePhoneFragment = ChangeBindPhoneFragment.newInstance();
        }
    }

    /**
     * Returns null in place of a Kotlin Unit, so the result listener set with it does nothing.
     */
    public static Unit getEmptyCallback() {
        return null;
    }

    // 显示退出确认弹窗
    public final void showExitDialog(int status) {
        // Keeps repeated back presses from stacking a second dialog while one is showing.
        if (exitDialog != null && exitDialog.isShow()) {
            return;
        }
        exitDialog = new BaseXpopup(this);
        exitDialog.setTitle("温馨提示");
        exitDialog.setContent("您距离交友只差一步了，确定退出吗？");
        exitDialog.setCancelText("取消");
        exitDialog.setConfirmText("确定");
        exitDialog.setOnBtnClickListener(new BaseXpopup.ButtonClickListener() {
            @Override
            public void onConfirm() {
                // Only status 2 with jumpType 2 restarts SplashActivity; any other confirm lets a
                // visible bindPhoneFragment run handleBack first, and both branches then finish
                // this activity.
                if (status == 2 && jumpType == 2) {
                    SplashActivity.start(BindPhoneActivity.this, true);
                }else {
                    if (bindPhoneFragment != null && bindPhoneFragment.isVisible()) {
                        bindPhoneFragment.handleBack();
                    }
                }
                finish();
            }

            @Override
            public void cancel() {
                // Registers this listener with DismissCallbackHolder; the dialog is not closed
                // here.
                DismissCallbackHolder.setDismissCallback(this);
            }
        });
        // Shows the configured BaseXpopup through XPopup with a black navigation bar.
        new XPopup.Builder(this)
                .navigationBarColor(Color.BLACK)
                .asCustom(exitDialog).show();
    }

    /**
     * Hides, shows and adds in separate transactions, each committed on its own, inside
     * R.id.fragment_container.
     */
    public void showPhoneFragment(){
        // 判断当前显示的是哪个Fragment
        if (changePhoneFragment != null && changePhoneFragment.isVisible()) {
            // 隐藏当前显示的Fragment
            getSupportFragmentManager().beginTransaction().hide(changePhoneFragment).commit();
        }
        // 判断目标Fragment是否已经添加到容器中
        if (bindPhoneFragment != null && bindPhoneFragment.isAdded()) {
            // 显示目标Fragment
            getSupportFragmentManager().beginTransaction().show(bindPhoneFragment).commit();
        } else {
            // 直接将Fragment添加到容器中
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,bindPhoneFragment).commit();
        }
    }
    /**
     * Mirror of showPhoneFragment with the two fragments swapped.
     */
    public void showChangePhoneFragment(){
        // 判断当前显示的是哪个Fragment
        if (bindPhoneFragment != null && bindPhoneFragment.isVisible()) {
            // 隐藏当前显示的Fragment
            getSupportFragmentManager().beginTransaction().hide(bindPhoneFragment).commit();
        }
        // 判断目标Fragment是否已经添加到容器中
        if (changePhoneFragment != null && changePhoneFragment.isAdded()) {
            // 显示目标Fragment
            getSupportFragmentManager().beginTransaction().show(changePhoneFragment).commit();
        } else {
            // 直接将Fragment添加到容器中
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,changePhoneFragment).commit();
        }
    }
    @Override
    public void onBackPressed() {
        // 获取当前绑定手机号状态
        int status = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getInt("sp_bind_phone", 0);
        if (status != 0) {
            showExitDialog(status);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 软键盘顶起 view
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        jumpType = getIntent().getIntExtra(JUMP_TYPE_KEY, 0);
        boolean restored = false;
        // After recreation the FragmentManager has already re-added the saved fragments, so they
        // are picked up here instead of being added a second time.
        if (savedInstanceState != null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof BindPhoneFragment) {
                    bindPhoneFragment = (BindPhoneFragment) fragment;
                    // Set again here because initFragments skips fields that are already filled,
                    // so it would not set the listener on a restored instance.
                    bindPhoneFragment.setOnResultListener(BindPhoneActivity::getEmptyCallback);
                    restored = true;
                } else if (fragment instanceof ChangeBindPhoneFragment) {
                    changePhoneFragment = (ChangeBindPhoneFragment) fragment;
                    restored = true;
                }
            }
        }
        initFragments();
        // A fresh start picks the page: any nonzero jumpType goes straight to phone entry,
        // otherwise an empty stored phone shows entry and a present one shows the change page.
        if (restored) {
            // Restored fragments keep the visibility they had before recreation.
        } else if (jumpType != 0) {
            // 展示手机号输入页面
            showPhoneFragment();
        } else {
            // 判断是否绑定手机号
            if (TextUtils.isEmpty(UserInfo.getInstance().getPhone())) {
                // 展示手机号输入页面
                showPhoneFragment();
            }else {
                // 展示换绑定手机号页面
                showChangePhoneFragment();
            }
        }
        // Runs on every onCreate, including recreation.
        PointReporter.INSTANCE.recordSimpleEvent("phone_page");
    }
    public static void start(Context context) {
        context.startActivity(new Intent(context, BindPhoneActivity.class));
    }
    @Override
    public void initViews() {

    }

    @Override
    public int getLayoutId() {
        // Returns 0, while the layout for this screen is inflated in createViewBinding.
        return 0;
    }

    @Override
    public ViewBinding createViewBinding() {
        return ActivityBindPhoneBinding.inflate(getLayoutInflater());
    }

}
