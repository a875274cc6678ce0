/*
 * Shows a screen of privacy switches, each sending one flag to PrivacyPresenter and then saving
 * the whole privacy configuration. onCreate wires the back button and asks the presenter to load
 * the settings; the loaded data comes back through onPrivacyLoaded. That callback reveals only the
 * rows whose menu codes the response lists, sets every switch from the stored config, and only
 * then attaches this activity as the switches' listener. After that, each user toggle runs through
 * onCheckedChanged: presenter setter, toast, then savePrivacyConf. onCreate uses binding and
 * presenter right after super.onCreate, so BaseActivity must have set both by then.
 */
package com.zy.gamapp.ui.mine.setting;


import app.presenter2.PrivacySettingView;
import app.presenter2.PrivacyPresenter;

import eventbus.EventBusHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.databinding.PrivacySettingsDataBinding;
import com.zy.gamapp.model.responseBean.PrivacySettingResponse;

import java.util.List;

import org.json.JSONObject;

/**
 * 隐私设置
 */
public class PrivacySettingsActivity extends BaseActivity<PrivacySettingsDataBinding,PrivacyPresenter> implements CompoundButton.OnCheckedChangeListener, PrivacySettingView {

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_setting;
    }

    /** The screen's binding (BaseActivity's binding), under the name this screen's code uses. */
    private PrivacySettingsDataBinding viewBinding;

    @Override
    public void initViews() {
        // Only creates or reuses the presenter and attaches this view; click and switch listeners
        // are wired later, in onCreate and onPrivacyLoaded.
        initPresenter();
    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copied after super.onCreate, because binding is read only after that call. The
        // back-button lambda and onPrivacyLoaded both use viewBinding, so it must be set before
        // the load request below.
        viewBinding = binding;

        viewBinding.backBtn.setOnClickListener((view) -> {
            finish();
        });

        // Load is requested on each creation; the result arrives in onPrivacyLoaded, which also
        // attaches the switch listeners, so no toggle is saved before this completes.
        presenter.loadPrivacySetting(this);
    }

    @Override
    public void initPresenter() {
        // Keeps an existing presenter instead of replacing it, but onAttach still runs on every
        // call.
        if (presenter == null) {
            presenter = new PrivacyPresenter();
        }
        presenter.onAttach(this);
    }


    /**
     * Entry point used by SettingActivity.openPrivacySettings once its model and certification
     * check passes.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PrivacySettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.my_level_sw:
                presenter.setHideLevel(isChecked);
                if (isChecked) {
                    ToastUtil.toastShortMessage("等级已隐藏");
                } else {
                    ToastUtil.toastShortMessage("等级已显示");
                }
                // Only the level switch posts a refresh event, 300 ms later on the main looper,
                // through postRefreshEvent.
                new Handler(Looper.getMainLooper()).postDelayed(() -> postRefreshEvent(),300);
                break;
            case R.id.my_fans_sw:
                presenter.setHideFans(isChecked);
                if (isChecked) {
                    ToastUtil.toastShortMessage("粉丝数已隐藏");
                } else {
                    ToastUtil.toastShortMessage("粉丝数已显示");
                }
                break;
            case R.id.auto_sayhello_sw:
                // Checked means auto say-hello is disabled, so the checked toast reports it as
                // closed.
                presenter.setDisableAutoSayHi(isChecked);
                if (isChecked) {
                    ToastUtil.toastShortMessage("已关闭自动打招呼");
                } else {
                    ToastUtil.toastShortMessage("已开启自动打招呼");
                }
                break;
            case R.id.show_sayhi_content_sw:
                presenter.setSynAutoSayHi(isChecked);
                if (isChecked) {
                    ToastUtil.toastShortMessage("已显示自动打招呼内容");
                } else {
                    ToastUtil.toastShortMessage("已关闭自动打招呼内容");
                }
                break;
            case R.id.hide_location_sw:
                presenter.setHideLocation(isChecked);
                if (isChecked) {
                    ToastUtil.toastShortMessage("已隐藏我的位置");
                } else {
                    ToastUtil.toastShortMessage("已显示我的位置");
                }
                break;
            case R.id.auto_signature_sw:
                presenter.setAutoPlaySignature(isChecked);
                if (isChecked) {
                    ToastUtil.toastShortMessage("已关闭自动播放语音");
                } else {
                    ToastUtil.toastShortMessage("已开启自动播放语音");
                }
                break;
            case R.id.on_tv_sw:
                presenter.setAnonymousOnGiftTv(isChecked);
                if (isChecked) {
                    ToastUtil.toastShortMessage("已开启匿名上电视");
                } else {
                    ToastUtil.toastShortMessage("已关闭匿名上电视");
                }
                break;
            case R.id.on_family_sw:
                presenter.setHideFamily(isChecked);
                if (isChecked) {
                    ToastUtil.toastShortMessage("已隐藏我的家族信息");
                } else {
                    ToastUtil.toastShortMessage("已显示我的家族信息");
                }
                break;
            case R.id.on_gift_wall_sw:
                presenter.setHideGiftWall(isChecked);
                if (isChecked) {
                    ToastUtil.toastShortMessage("已隐藏礼物墙");
                } else {
                    ToastUtil.toastShortMessage("已显示礼物墙");
                }
                break;
            case R.id.on_guard_sw:
                presenter.setHideGuardian(isChecked);
                if (isChecked) {
                    ToastUtil.toastShortMessage("已隐藏守护位");
                } else {
                    ToastUtil.toastShortMessage("已显示守护位");
                }
                break;
            default:
                break;
        }
        // Saves the full configuration held by the presenter, not just the flag changed above.
        presenter.savePrivacyConf(this);
    }

    /**
     * Static, so it can be called without an instance; posts a MessageEvent with code 12 through
     * the shared EventBusHelper.
     */
    public static void postRefreshEvent() {
        MessageEvent event=new MessageEvent(12);
        EventBusHelper.getInstance().post(event);
    }

    @Override
    public void onPrivacyLoaded(PrivacySettingResponse privacySettingResponse) {
        // menuList and every menu code must be non-null here. Matching uses contains, so one code
        // that contains several keys reveals each of those rows. Rows whose key appears in no code
        // keep the visibility they have in the layout.
        List<PrivacySettingResponse.PrivacyConfListBean> menuList = privacySettingResponse.getMenuList();
        for (PrivacySettingResponse.PrivacyConfListBean menu:menuList){
            String menuCode=menu.getMenuCode();
            if(menuCode.contains("myLevel")){
                viewBinding.myLevelRl.setVisibility(View.VISIBLE);
            }
            if(menuCode.contains("myFansNum")){
                viewBinding.myFansRl.setVisibility(View.VISIBLE);
            }
            if(menuCode.contains("closeAutoSayH")){
                viewBinding.autoSayhiRl.setVisibility(View.VISIBLE);
            }
            if(menuCode.contains("showAutoSayHCont")){
                viewBinding.showSayhiContentRl.setVisibility(View.VISIBLE);
            }
            if(menuCode.contains("autoPlayVoiceSignature")){
                viewBinding.autoSignatureRl.setVisibility(View.VISIBLE);
            }
            if(menuCode.contains("anonymousOnGiftTv")){
                viewBinding.onTvRl.setVisibility(View.VISIBLE);
            }
            if(menuCode.contains("hideLocation")){
                viewBinding.hideLocationRl.setVisibility(View.VISIBLE);
            }
            if(menuCode.contains("hideFamily")){
                viewBinding.onFamilyRl.setVisibility(View.VISIBLE);
            }
            if(menuCode.contains("hideGiftWall")){
                viewBinding.onGiftWallRl.setVisibility(View.VISIBLE);
            }
            if(menuCode.contains("hideGuardian")){
                viewBinding.onGuardRl.setVisibility(View.VISIBLE);
            }
        }
        //2、设置options
        PrivacySettingResponse.PrivacyConfBean privacyConfBean = privacySettingResponse.getPrivacyConf();
        // With no config the method returns before attaching listeners, so toggles on this screen
        // never reach the presenter or get saved.
        if(privacyConfBean==null)return;
        // Switches are set before any listener is attached, so loading the stored values triggers
        // no setter, toast or save.
        viewBinding.myLevelSw.setChecked(privacyConfBean.isHideLevel());
        viewBinding.myFansSw.setChecked(privacyConfBean.isHideFans());
        // The auto say-hello switch shows the disableAutoSayHi flag and the content switch shows
        // synAutoSayHi; keep these pairings in step with the setters in onCheckedChanged.
        viewBinding.autoSayhelloSw.setChecked(privacyConfBean.isDisableAutoSayHi());
        viewBinding.showSayhiContentSw.setChecked(privacyConfBean.isSynAutoSayHi());
        viewBinding.hideLocationSw.setChecked(privacyConfBean.isHideLocation());
        viewBinding.autoSignatureSw.setChecked(privacyConfBean.isAutoPlaySignature());
        viewBinding.onTvSw.setChecked(privacyConfBean.isAnonymousOnGiftTv());
        viewBinding.onFamilySw.setChecked(privacyConfBean.isHideFamily());
        viewBinding.onGiftWallSw.setChecked(privacyConfBean.isHideGiftWall());
        viewBinding.onGuardSw.setChecked(privacyConfBean.isHideGuardian());

        // Attached only after the initial values are applied, so from here on only real changes
        // reach onCheckedChanged.
        viewBinding.myLevelSw.setOnCheckedChangeListener(this);
        viewBinding.myFansSw.setOnCheckedChangeListener(this);
        viewBinding.autoSayhelloSw.setOnCheckedChangeListener(this);
        viewBinding.showSayhiContentSw.setOnCheckedChangeListener(this);
        viewBinding.hideLocationSw.setOnCheckedChangeListener(this);
        viewBinding.autoSignatureSw.setOnCheckedChangeListener(this);
        viewBinding.onTvSw.setOnCheckedChangeListener(this);
        viewBinding.onFamilySw.setOnCheckedChangeListener(this);
        viewBinding.onGiftWallSw.setOnCheckedChangeListener(this);
        viewBinding.onGuardSw.setOnCheckedChangeListener(this);
    }

    @Override
    public void onVideoOfferLoaded(JSONObject json, boolean isFromNetwork, List<JSONObject> customersList, int size) {

    }
}
