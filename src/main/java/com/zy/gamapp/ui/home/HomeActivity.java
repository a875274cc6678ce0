package com.zy.gamapp.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.AVCallManager;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.zy.gamapp.App;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.databinding.ActivityHomeBinding;
import com.zy.gamapp.newui.ManHomeFragmentV2;
import com.zy.gamapp.ui.chat.conversationfragment.ConversationFragment;
import com.zy.gamapp.ui.home.homefragment.ManHomeFragment;
import com.zy.gamapp.ui.mine.minefragment.NewMineFragment;
import com.zy.gamapp.ui.live.fragment.LiveFragment;

import config.AppConfig2;

/**
 * The main screen after login: a bottom tab bar over one fragment per tab; a tab's fragment is
 * created on first selection and kept (shown and hidden) after that.
 */
public class HomeActivity extends BaseActivity<ActivityHomeBinding, BasePresenter> {
    public static final int TAB_HOME = 0;
    public static final int TAB_MESSAGE = 2;
    public static final int TAB_MINE = 3;
    public static final int TAB_PARTY = 4;

    /** The section on screen, as tabs and their sub pages report it. */
    public static int selectedTab = TAB_HOME;
    /** The bottom tab on screen. */
    public static int currentTab = TAB_HOME;
    /** The bottom tab the user last tapped. */
    public static int clickedTab = TAB_HOME;

    private static final String[] TAB_SOURCES = {"homepage", "momentpage", "messagepage", "mepage", "funpage"};

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Splash and login screens are done once home is up.
        ActivityUtils.finishOtherActivities(HomeActivity.class);
        binding.tabHome.setOnClickListener(v -> {
            clickedTab = TAB_HOME;
            showTab(TAB_HOME);
        });
        binding.tabMessage.setOnClickListener(v -> {
            clickedTab = TAB_MESSAGE;
            showTab(TAB_MESSAGE);
        });
        binding.tabMine.setOnClickListener(v -> {
            clickedTab = TAB_MINE;
            showTab(TAB_MINE);
        });
        binding.tabParty.setOnClickListener(v -> {
            clickedTab = TAB_PARTY;
            showTab(TAB_PARTY);
        });
        showTab(savedInstanceState == null ? TAB_HOME : savedInstanceState.getInt("tab", TAB_HOME));
        signInToIm();
    }

    /**
     * Signs the logged-in user in to IM with the server's signature, as the messages list does when
     * IM reports it signed out (messages, calls and voice rooms ride on it); then the app-wide call
     * listener hears invitations.
     */
    private void signInToIm() {
        if (V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGOUT) return;
        TUIKit.login(UserInfo.getInstance().getUserId(), UserInfo.getInstance().getUserSig(), new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (TUIKitConfigs.getConfigs().getGeneralConfig().isSupportAVCall()) {
                    AVCallManager.getInstance().setTRTCAVCallListener(App.callListener).init(App.getContext());
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
    }

    /** The home tab in the version the app's feature config names. */
    public Fragment createTab(int tab) {
        switch (tab) {
            case TAB_MESSAGE:
                return new ConversationFragment();
            case TAB_MINE:
                return new NewMineFragment();
            case TAB_PARTY:
                return LiveFragment.newInstance(contract.AppConfig2.liveOpenState, false);
        }
        return AppConfig2.getInstance().isHomePageVersionV2() ? new ManHomeFragmentV2() : new ManHomeFragment();
    }

    public final void showTab(int tab) {
        String tag = "tab" + tab;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (!tag.equals(f.getTag())) ft.hide(f);
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) ft.add(R.id.homeContainer, createTab(tab), tag);
        else ft.show(fragment);
        ft.commitNow();
        currentTab = tab;
        selectedTab = tab;
        binding.tabHome.setSelected(tab == TAB_HOME);
        binding.tabMessage.setSelected(tab == TAB_MESSAGE);
        binding.tabMine.setSelected(tab == TAB_MINE);
        binding.tabParty.setSelected(tab == TAB_PARTY);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tab", currentTab);
    }

    /** Where an action on this screen comes from, for the event reports. */
    public String getSource() {
        return TAB_SOURCES[currentTab];
    }

    public String getPageSource() {
        return getSource();
    }
}
