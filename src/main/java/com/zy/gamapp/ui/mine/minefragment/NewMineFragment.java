/*
 * Drives the user's own profile page: it fills the header, counters, levels, VIP and entry
 * visibility from a MineResponse, builds a grid menu, shows diamond and VIP check-in tabs, and
 * sends each click to an activity or web page. onViewCreated runs initView and initMenu before the
 * first presenter.loadMineInfo, so showMineInfo finds menuAdapter ready. Each onFragmentResume
 * loads the VIP task, and showVipTask then requests sign-in status, so showSignInStatus builds the
 * tab strip from signTabs after the VIP tab may have been added. Sticky EventBus events, payment
 * results and the avatar-save result trigger further reloads, and SharedPreferences keys keep
 * prompts from repeating too often.
 */
package com.zy.gamapp.ui.mine.minefragment;

import eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import app.analytics.ChannelHelper;

import app.wxpay.WxPayRequest;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.UriUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.config.YouMengtEventProvider;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.qcloud.tuicore.util.DateTimeUtil;
import com.zy.gamapp.MineFragmentDataBinding;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseFragment;
import com.zy.gamapp.base.LifecycleResponseObserver;
import com.zy.gamapp.business.BusinessViewModel;
import com.zy.gamapp.business.DailyTaskEntity;
import com.zy.gamapp.dialogs.BaseProfileDialog;
import com.zy.gamapp.dialogs.DeleteDialog;
import com.zy.gamapp.dialogs.FateMatchVideoEndDialog;
import com.zy.gamapp.dialogs.SignInCallbackHelper;
import com.zy.gamapp.dialogs.SignInDialog;
import com.zy.gamapp.dialogs.SignInSuccessDialog;
import com.zy.gamapp.family.FamilyPlazaActivity;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.helper.GuideHelper;
import com.zy.gamapp.model.MineMenu;
import com.zy.gamapp.model.responseBean.AnnouncementResponse;
import com.zy.gamapp.model.responseBean.DressUp;
import com.zy.gamapp.model.responseBean.MineResponse;
import com.zy.gamapp.model.responseBean.SignInResponse;
import com.zy.gamapp.model.responseBean.TaskResponse;
import com.zy.gamapp.model.responseBean.VipTaskResponse;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.network.model.GamResponse;
import com.zy.gamapp.redpackage.ResourceManager;
import com.zy.gamapp.ui.adapter.MineMenuAdapter;
import com.zy.gamapp.ui.adapter.MineSignInAdapter;
import com.zy.gamapp.ui.chat.greet.GreetEditActivity;
import com.zy.gamapp.ui.daily.DailyTaskActivity;
import com.zy.gamapp.ui.dynamic.NewMyDynamicActivity;
import com.zy.gamapp.ui.home.announcement.AnnouncementDialog;
import com.zy.gamapp.ui.home.editprofile.NewEditProfileActivity;
import com.zy.gamapp.ui.home.guard.GuardListActivity;
import com.zy.gamapp.ui.mine.CloseFriendActivity;
import com.zy.gamapp.ui.mine.certification.CertificationActivity;
import com.zy.gamapp.ui.mine.drill.DrillActivity;
import com.zy.gamapp.ui.mine.editInfo.EditInfoViewModel;
import com.zy.gamapp.ui.mine.giftwall.GiftWallActivity;
import com.zy.gamapp.ui.mine.income.IncomeManActivity;
import com.zy.gamapp.ui.mine.income.IncomeWomenActivity;
import com.zy.gamapp.ui.mine.invite.BindInviteCodeApplyActivity;
import com.zy.gamapp.ui.mine.invite.InviteCodeActivity;
import com.zy.gamapp.ui.mine.myLike.MyLikeActivity;
import com.zy.gamapp.ui.mine.recharge.RechargeActivity;
import com.zy.gamapp.ui.mine.setting.SettingActivity;
import com.zy.gamapp.ui.mine.vip.BuyVipActivity;
import com.zy.gamapp.ui.mine.web.WebActivity;
import com.zy.gamapp.ui.mine.wholikeme.WhoLikeMeActivity;
import com.zy.gamapp.ui.mine.wholookme.VisitorsActivity;
import com.zy.gamapp.ui.noble.NobleActivity;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.utils.DateUtils;
import com.zy.gamapp.utils.GlideKtxUtils;
import com.zy.gamapp.utils.ImageCompressor;
import com.zy.gamapp.utils.PointReporter;
import com.zy.gamlib.base.popmanager.PopManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.internal.CustomAdapt;
import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.ThreadMode;

public class NewMineFragment extends BaseFragment<MineFragmentDataBinding, MinePresenter> implements MineView, CustomAdapt {
    /**
     * True from the moment showVipTask requests sign-in status until showSignInStatus or onError
     * clears it.
     */
    public boolean signRequesting;
    /**
     * Count of check-in days already completed (status 5), recounted by showSignInStatus and
     * raised by one, up to 7, in showSignInResult.
     */
    public int signDays;
    public boolean hasTodaySignTask;
    /**
     * daySeq and the task icon, name and note below come from the day task whose status is 4;
     * showSignInDialog sends daySeq with the sign-in request and showSignInResult shows the
     * others.
     */
    public String daySeq;
    public String taskIcon;
    public String taskName;
    public String taskUserNote;
    /**
     * 签到
     */
    public ArrayList<CustomTabEntity> signTabs = new ArrayList<>();
    /**
     * Set from the VIP task response and by onTaskRewarded; while true, the VIP check-in button
     * only shows a toast.
     */
    public boolean vipRewarded;
    public String vipTaskId;
    public MineSignInAdapter signInAdapter;
    public String vipRewardImgUrl;

    /**
     * Held only while the dialog lives: its ON_DESTROY observer, onDestroy and uploadHead all set
     * this back to null.
     */
    public UploadHeadDialogFragment uploadHeadDialog;

    public CustomTabEntity daySignTab;
    public CustomTabEntity vipSignTab;
    public MineMenuAdapter menuAdapter;
    public EditInfoViewModel editInfoViewModel;

    /**
     * Dress-up types that carry a red dot; any non-empty list turns on the dress-up dot in the
     * menu.
     */
    public ArrayList<Integer> decorateTypeDots;
    public BusinessViewModel businessViewModel;
    /**
     * Null until queryDailyTasks succeeds; until then the check-in entries pass null to
     * DailyTaskActivity.
     */
    public DailyTaskEntity dailyTaskEntity;

    /**
     * One 24-hour throttle in the per-user "sp_upload_head_time" key is shared by both prompts, so
     * within a window a user sees at most one of them. A user without adult verification gets the
     * certification dialog and never reaches the avatar check. A verified user with a default
     * avatar gets the upload dialog. The stored time defaults to 0 when nothing has been saved
     * yet.
     */
    public final void checkUploadHead() {
        // 验证用户成人身份证了
        if (!CommonUtils.isAdultVerified()) {
            long uploadTime = SPUtils.getInstance(UserInfo.getInstance().getUserId())
                    .getLong("sp_upload_head_time", 0L);
            // The timestamp is written before the dialog shows, so the next 24 hours are blocked
            // even if the dialog is dismissed at once.
            if (DateTimeUtil.isOver24Hours(uploadTime)) {
                SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_upload_head_time", System.currentTimeMillis());
                DialogHelper.getInstance().showGeneralCertificationDialog(getContext());
            }
            return;
        }

        // 检查头像是否有默认头像标识
        if (!CommonUtils.hasDefaultAvatar()) {
            return;
        }

        // 检查是否需要显示上传头像弹窗
        long uploadTime = SPUtils.getInstance(UserInfo.getInstance().getUserId())
                .getLong("sp_upload_head_time", 0L);
        if (DateTimeUtil.isOver24Hours(uploadTime)) {
            SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_upload_head_time", System.currentTimeMillis());
            uploadHeadDialog = UploadHeadDialogFragment.Companion.newInstance();
            // Clearing the field when the dialog is destroyed keeps onDestroy and uploadHead from
            // dismissing a dialog that is already gone.
            uploadHeadDialog.getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    NewMineFragment.this.uploadHeadDialog = null;
                }
            });
            uploadHeadDialog.show(getChildFragmentManager(), "UploadHeadDialogFragment");
        }
    }

    /**
     * The two tab entries built here are only added to signTabs later, by showVipTask and
     * showSignInStatus; both return 0 for their icons, so the tabs show text only.
     */
    public final void initView() {

        checkUploadHead();

        daySignTab = new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "钻石签到";
            }

            @Override
            public int getTabSelectedIcon() {
                return 0;
            }

            @Override
            public int getTabUnselectedIcon() {
                return 0;
            }
        };
        vipSignTab = new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "会员签到";
            }

            @Override
            public int getTabSelectedIcon() {
                return 0;
            }

            @Override
            public int getTabUnselectedIcon() {
                return 0;
            }
        };

        ResourceManager.getInstance().prepareAppResource();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAnnouncementStickyEvent(AnnouncementResponse response) {
        List<AnnouncementResponse.Announcement> data = response.getSystemNotices();
        List<AnnouncementResponse.Announcement> popupData = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            AnnouncementResponse.Announcement announcement = data.get(i);
            String popPage = announcement.getPopupPositions();
            if (popPage.startsWith(",")) {
                popPage = popPage.substring(1, popPage.length());
            }
            if (popPage.endsWith(",")) {
                popPage = popPage.substring(0, popPage.length() - 1);
            }
            if (TextUtils.isEmpty(popPage)) {
                continue;
            }
            List<String> popupPagePositions = Arrays.asList(popPage.split(","));
            if (popupPagePositions != null && popupPagePositions.contains("4")) {//4代表我的页面要弹的公告
                popupData.add(announcement);
            }
        }
        // The dialog is queued in the pop manager under "HomeActivity" instead of shown directly,
        // and is tied to this fragment's lifecycle.
        if (!popupData.isEmpty()) {
            AnnouncementDialog announcementDialog = new AnnouncementDialog(requireContext());
            announcementDialog.setList(data);
            announcementDialog.observeLifecycle(this);
            announcementDialog.setPagePosition("4");
            PopManager.Companion.getInstance().addPop("HomeActivity", announcementDialog);
        }
    }


    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // Handles only the view ids registered through setUpClickEvent in onViewCreated; any other
        // id falls through and does nothing.
        switch (view.getId()) {
            case R.id.head_img:
            case R.id.hongbao_img:
            case R.id.edit_personal_information:
                PointReporter.instance.recordSimpleResultEvent("msg_top_profile_click");
                startActivity(NewEditProfileActivity.createSourceIntent(getContext(), "PreviewActivity"));
                break;
            case R.id.itemIncome:
                PointReporter.instance.recordSimpleResultEvent("me_reward_click");
                // Income is blocked unless this check passes, and the screen then differs by
                // gender: IncomeManActivity for men, IncomeWomenActivity otherwise.
                if (!CommonUtils.checkModelEnabledAndCertified(getContext())) {
                    return;
                }
                if (UserInfo.getInstance().isMan()) {
                    startActivity(IncomeManActivity.getStartIntent(getContext()));
                } else {
                    startActivity(IncomeWomenActivity.getStartIntent(getContext()));
                }
                break;
            case R.id.itemRecharge:
                startActivity(RechargeActivity.newIntent(getContext()));
                PointReporter.instance.recordSimpleResultEvent("me_recharge_click");
                break;
            case R.id.itemDressUp:
                PointReporter.instance.recordSimpleResultEvent("me_decorate_click");
                WebActivity.start(getContext(), WebUrls.buildCommonUrl(WebUrls.dressShopUrl), "装扮商城");
                // Set so the next onFragmentResume reloads profile data, which picks up a
                // decoration bought in the shop.
                returnedFromDecorate = true;
                break;
            case R.id.sign_btn:
                // dailyTaskEntity comes from loadDailyTasks and is still null if that request has
                // not yet succeeded.
                DailyTaskActivity.startWithEntity(requireActivity(), dailyTaskEntity);
                PointReporter.instance.recordSimpleResultEvent("me_checkin_click");
                break;
            case R.id.task_ll:
                PointReporter.instance.recordSimpleResultEvent("me_task_click");
                DailyTaskActivity.start(getActivity());
                break;
            case R.id.i_like_layout:
                startActivity(MyLikeActivity.newIntent(getContext()));
                break;
            case R.id.who_like_me_layout:
                startActivity(WhoLikeMeActivity.newIntent(getContext()));
                break;
            case R.id.who_looked_me_layout:
                startActivity(VisitorsActivity.newIntent(getContext()));
                break;
            case R.id.itemInvitation:
                PointReporter.instance.recordSimpleResultEvent("me_invite_click");
                WebActivity.start(getContext(), WebUrls.buildCommonUrl(CommonUtils.getInviteUrl()), "邀请");

                break;
            case R.id.friend_layout:
                CloseFriendActivity.start(getContext());
                break;
            case R.id.buy_vip_btn:
                PointReporter.instance.recordSimpleResultEvent("me_vip_click");
                startActivity(BuyVipActivity.newIntent(getContext()));
                break;
            case R.id.charm_level_ll:
                WebActivity.start(getContext(),
                        WebUrls.buildTabUrl(WebUrls.levelCharmDetailsUrl, 1), "");
                break;
            case R.id.pride_level_ll:
                WebActivity.start(getContext(),
                        WebUrls.buildTabUrl(WebUrls.levelRichDetailsUrl, 0), "");
                break;
            case R.id.vip_sign_btn:
                // Once rewarded, a second tap only toasts; otherwise the reward request goes
                // through the presenter with the task id saved by showVipTask.
                if (vipRewarded) {
                    ToastUtil.toastShortMessage("已签到");
                    return;
                }
                presenter.obtainTaskReward(vipTaskId);
                break;
            case R.id.user_id:
                // Copies the id held by UserInfo, not the text shown on the label.
                ClipboardUtils.copyText(UserInfo.getInstance().getUserId());
                ToastUtil.toastShortMessage("复制成功");
                break;
            case R.id.familyItem:
                openFamilySquare();
                break;
            case R.id.ll_privilege_entrance://特权中心
                PointReporter.instance.recordSimpleResultEvent("me_noble_click");
                startActivity(new Intent(requireActivity(), NobleActivity.class));
                break;
            case R.id.ll_drill_entrance://钻头中心
                PointReporter.instance.recordSimpleResultEvent("me_crystalpri_click");
                DrillActivity.Companion.start(getContext());
                break;
        }

    }

    /**
     * Only read in showSignInResult, where false lets male users see the extra VIP line in the
     * success dialog.
     */
    public boolean guestSignShown = false;

    /**
     * Does the same as tapping the check-in button: opens the daily task screen with the current
     * dailyTaskEntity.
     */
    private void onCheckInClick(BaseQuickAdapter adapter, View view, int position) {
        DailyTaskActivity.startWithEntity(requireActivity(), dailyTaskEntity);
        PointReporter.instance.recordSimpleResultEvent("me_checkin_click");
    }

    public final void openFamilySquare() {
        PointReporter.instance.recordSimpleResultEvent("my_family_square_click");
        startActivity(new Intent(requireActivity(), FamilyPlazaActivity.class));
    }

    /**
     * Shown at most once per install, and only to non-male users; the flag is written right after
     * the guide is requested.
     */
    public final void showBeginnerGuide() {
        boolean isMan = UserInfo.getInstance().isMan();
        boolean isShow = SPUtils.getInstance().getBoolean("sp_is_show_fees_beginner_guide");
        if (!isShow && !isMan) {
            GuideHelper.getInstance().showActivityCenterGuide(getActivity(), R.mipmap.zentetec_ic_beginner_guide5, "fees");
            SPUtils.getInstance().put("sp_is_show_fees_beginner_guide", true);
        }
    }

    /**
     * Reset at the top and again at the end of showMineInfo, so it only links the decoration loop
     * to the plain-avatar branch within one call.
     */
    public boolean avatarDecorated = false;


    @Override
    public void showMineInfo(MineResponse data) {
        avatarDecorated = false;

        // Check if has Avatar decoration
        if (data.getUserBaseInfo().getDecorateList() != null && data.getUserBaseInfo().getDecorateList().size() > 0) {
            for (DressUp dressUp : data.getUserBaseInfo().getDecorateList()) {
                if (dressUp.getType() == 2) {
                    avatarDecorated = true;
                    // Stopping first clears whatever the avatar view was already playing before
                    // the new image loads.
                    dataBinding.headImg.stop();
                    dataBinding.headImg.loadAvatar(data.getUserBaseInfo().getHeadImgUrl());
                    dataBinding.headImg.playNoTag(presenter.getDecorateUrl(dressUp));
                    break;
                }
            }
        }
        // The cached avatar is only replaced by a non-empty URL, so an empty value keeps the
        // previous one.
        if (!TextUtils.isEmpty(data.getUserBaseInfo().getHeadImgUrl())) {
            UserInfo.getInstance().setAvatar(data.getUserBaseInfo().getHeadImgUrl());
        }
        CommonUtils.setInviteUrl(data.getInviteUrl());

        if (!avatarDecorated) {
            dataBinding.headImg.stop();
            dataBinding.headImg.loadAvatar(data.getUserBaseInfo().getHeadImgUrl());
            dataBinding.headImg.setStroke(ColorStateList.valueOf(Color.WHITE), AutoSizeUtils.dp2px(getContext(), 2));
        }

        avatarDecorated = false;
        // The list is kept in a field, but only its emptiness is used here, to toggle the dress-up
        // dot.
        decorateTypeDots = data.getDecorateTypeDot();
        if (decorateTypeDots != null && !decorateTypeDots.isEmpty()) {
            menuAdapter.setDressUpDot(true);
        } else {
            menuAdapter.setDressUpDot(false);
        }

        if (data.isRealHumanAuthPopup()) {
            showRealHumanAuthDialog();
        }
        if (!data.isFinishedFirstRecharge()) {
            dataBinding.firstCharge.setVisibility(View.VISIBLE);
        } else {
            dataBinding.firstCharge.setVisibility(View.GONE);
        }
        // The invite menus are added or removed by tag on every refresh, so they follow the latest
        // response.
        if (data.isShowBindInviteCode()) {
            menuAdapter.addMenu("绑定邀请码", MineMenuAdapter.bindInviteTag, R.mipmap.zentetec_mine_bind_invite_code);
        } else {
            menuAdapter.removeMenuByTag(MineMenuAdapter.bindInviteTag);
        }
        if (data.isBind()) {
            menuAdapter.addMenu("邀请绑定", MineMenuAdapter.bindApplyTag, R.mipmap.zentetec_mine_bind_invite_apply);
        } else {
            menuAdapter.removeMenuByTag(MineMenuAdapter.bindApplyTag);
        }
        // A showInvite of 0 hides the invitation row; any other value shows it.
        if (data.getShowInvite() == 0) {
            dataBinding.itemInvitation.setVisibility(View.GONE);
        } else {
            dataBinding.itemInvitation.setVisibility(View.VISIBLE);
        }

        dataBinding.nicknameTv.setText(data.getUserBaseInfo().getNickName());
        UserInfo.getInstance().setName(data.getUserBaseInfo().getNickName());
        // An empty birthday is stored as an empty string in the age field.
        UserInfo.getInstance().setAge(TextUtils.isEmpty(data.getUserBaseInfo().getBirthday()) ? "" : data.getUserBaseInfo().getBirthday());

        if (data.getUserBaseInfo().getNickNameStatus() == 1) {
            dataBinding.ivNickState.setVisibility(View.VISIBLE);
        } else {
            dataBinding.ivNickState.setVisibility(View.GONE);
        }

        if (data.isExistBeginnerTask()) {
            dataBinding.hongbaoImg.setVisibility(View.VISIBLE);
        } else {
            dataBinding.hongbaoImg.setVisibility(View.GONE);
        }
        dataBinding.userId.setText(String.format("ID %d", data.getUserBaseInfo().getUserId()));

        dataBinding.myLikedNumber.setText(String.valueOf(data.getILikeCount()));
        dataBinding.whoLikeMeNumber.setText(String.valueOf(data.getLikeMeCount()));
        dataBinding.whoLookedMeNumber.setText(String.valueOf(data.getViewMeCount()));
        dataBinding.friendNumber.setText(String.valueOf(data.getNetizenNum()));
        if (data.isHaveTaskRewardToObtain()) {
            dataBinding.newTaskTip.setVisibility(View.VISIBLE);
        } else {
            dataBinding.newTaskTip.setVisibility(View.GONE);
        }

        if (data.getUserInfo() != null) {
            MineResponse.UserInfoBean userInfo = data.getUserInfo();
            dataBinding.prideLevelTv.setText("Lv " + userInfo.getRichLevel());
            dataBinding.charmLevelTv.setText("Lv " + userInfo.getCharmLevel());
        }
        if (data.getUserBaseInfo().isVipChecked()) {
            dataBinding.buyVipTv.setText("查看您的专属特权");
            dataBinding.ivVip.setVisibility(View.VISIBLE);
        } else {
            dataBinding.buyVipTv.setText("立即开通会员");
            dataBinding.ivVip.setVisibility(View.GONE);
        }

        // 显示绑定手机号弹窗
        if (data.getPoupBindPhone()) {
            // Only the server flag is checked here; showBindPhoneDialog applies its own one-week
            // limit.
            showBindPhoneDialog();
        }

        if (data.getNobleShow() == 1) {
            dataBinding.llPrivilegeEntrance.setVisibility(View.VISIBLE);

        } else {
            dataBinding.llPrivilegeEntrance.setVisibility(View.GONE);
        }

        if (data.getCrystalShow() == 1) {
            dataBinding.llDrillEntrance.setVisibility(View.VISIBLE);

            // Crystal tip state 1 and 2 each show a label on the drill entrance; any other state
            // hides it.
            if (data.getCrystalTipState() == 1) {
                dataBinding.ivDrillLabel.setText("即将失效");
                dataBinding.ivDrillLabel.setVisibility(View.VISIBLE);
            } else if (data.getCrystalTipState() == 2) {
                dataBinding.ivDrillLabel.setText("领礼包");
                dataBinding.ivDrillLabel.setVisibility(View.VISIBLE);
            } else {
                dataBinding.ivDrillLabel.setVisibility(View.GONE);
            }

        } else {
            dataBinding.llDrillEntrance.setVisibility(View.GONE);
        }

    }



    @Override
    public void showTask(TaskResponse data) {

    }

    @Override
    public void showVipTask(VipTaskResponse data) {
        if (data != null) {
            signTabs.remove(vipSignTab);
            signTabs.add(vipSignTab);
            vipRewarded = data.isReward();
            vipTaskId = data.getTaskId();
            vipRewardImgUrl = data.getRewardImgUrl();
            GlideKtxUtils.loadImageFromFragment(this, data.getRewardImgUrl(), dataBinding.vipSignIcon);
            dataBinding.vipRewardNumTv.setText(data.getCanRewardDesc());
            dataBinding.vipRewardDesTv.setText(data.getRewardDesc());
            // The selected state marks the button as already claimed; the tip icon shows only when
            // reward tips are non-empty.
            dataBinding.vipSignBtn.setSelected(data.isReward());
            if (TextUtils.isEmpty(data.getRewardTips())) {
                dataBinding.vipSignTipIv.setVisibility(View.GONE);
            } else {
                dataBinding.vipSignTipIv.setVisibility(View.VISIBLE);
            }
        }
        presenter.loadSignInInfo(this);
        signRequesting = true;
    }

    /**
     * Dispatches on the menu item's tag. The goddess, daily_task and say_hi entries log the click
     * first and then stop unless the real-name check passes; an unknown tag does nothing.
     */
    private void onMenuItemClick(BaseQuickAdapter adapter, View view, int position) {
        MineMenu.Menu menu = (MineMenu.Menu) adapter.getItem(position);
        String tag = menu.getTag();
        switch (tag) {
            case "authenticate":
                startActivity(CertificationActivity.getStartIntent(getContext()));
                break;
            case "helper":
                WebActivity.start(getContext(), WebUrls.buildCommonUrl(WebUrls.feedbackUrl), "帮助与反馈");
                PointReporter.instance.recordSimpleResultEvent("me_qahelp_click");
                break;
            case "settings":
                startActivity(SettingActivity.createIntent(getContext()));
                PointReporter.instance.recordSimpleResultEvent("me_setting_click");
                break;
            case "goddess":
                PointReporter.instance.recordSimpleResultEvent("me_activepri_click");
                if (!CommonUtils.checkRealNameAndCertified(getContext())) {
                    return;
                }
                WebActivity.start(getContext(), WebUrls.buildCommonUrl(WebUrls.goddessPrivilegeUrl), "活跃特权");
                break;

            case "guard":
                PointReporter.instance.recordSimpleResultEvent("me_guard_click");
                GuardListActivity.start(getContext());
                break;
            case "daily_task":
                PointReporter.instance.recordSimpleResultEvent("me_task_click");
                if (!CommonUtils.checkRealNameAndCertified(getContext())) {
                    return;
                }
                DailyTaskActivity.start(getActivity());
                break;
            case "bind_invite":
                InviteCodeActivity.start(getContext());
                break;
            case "bind_apply":
                BindInviteCodeApplyActivity.start(getContext());
                break;
            case "gift_wall": // 礼物墙
                GiftWallActivity.Companion.start(requireActivity(), UserInfo.getInstance().getUserId());
                break;
            case "say_hi":
                PointReporter.instance.recordSimpleResultEvent("me_sayhisetting_click");
                if (!CommonUtils.checkRealNameAndCertified(getContext())) {
                    return;
                }
                startActivity(GreetEditActivity.getStartIntent(getContext()));
                break;
            case "my_activity":
                startActivity(NewMyDynamicActivity.createIntent(getContext()));
                break;
        }
    }

    public boolean returnedFromDecorate = false;

    /**
     * Menu order is built in steps: the defaults come first, the goddess entry is inserted at
     * index 0 for non-male users not in invalid mode and removed otherwise, and the authenticate
     * entry is appended unless the user is fully verified. onViewCreated later inserts say_hi at
     * index 3, and showMineInfo adds or removes the invite entries.
     */
    public void initMenu() {
        menuAdapter = new MineMenuAdapter();
        // Four columns per row in the menu grid.
        dataBinding.menuRcv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        dataBinding.menuRcv.setAdapter(menuAdapter);

        menuAdapter.setOnItemClickListener(this::onMenuItemClick);

        menuAdapter.setList(menuAdapter.getDefaultMenus());
        if (UserInfo.getInstance().isMan()) {
            menuAdapter.removeMenuByTag(MineMenuAdapter.goddessTag);
        } else {
            boolean is_invalid_mode = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_is_invalid_mode");
            if (is_invalid_mode) {
                menuAdapter.removeMenuByTag(MineMenuAdapter.goddessTag);
            } else {
                menuAdapter.insertMenu("活跃特权", MineMenuAdapter.goddessTag, R.mipmap.zentetec_mine_goddess_privilege, 0);
            }
        }

        // 如果认证了 移除认证
        if (CommonUtils.isFullyVerified()) {
            menuAdapter.removeMenuByTag(MineMenuAdapter.authenticateTag);
        } else {
            menuAdapter.addMenu("我的认证", MineMenuAdapter.authenticateTag, R.mipmap.zentetec_mine_authenticate);
        }
    }


    /**
     * Shown whenever the profile response asks for it, with no local throttle; confirming opens
     * the certification screen.
     */
    public void showRealHumanAuthDialog() {
        BaseProfileDialog dialog = new BaseProfileDialog(getContext());
        dialog.setProfileIconRes(R.mipmap.zentetec_ic_mine_certification);
        dialog.setDescription("真人认证\n回复率更高");
        dialog.setLineSpacing(0f, 1.5f);
        dialog.setConfirmText("去认证");
        dialog.setMargins(0, 21, 0, 18);
        dialog.setListener(this::startCertification);
        new XPopup.Builder(getContext())
                .navigationBarColor(Color.BLACK)
                .asCustom(dialog)
                .show();
    }

    private void startCertification() {
        startActivity(CertificationActivity.getStartIntent(getContext()));
    }

    @Override
    public void showSignInResult(SignInResponse data) {

        SignInSuccessDialog dialog = new SignInSuccessDialog(getContext());
        if (!guestSignShown && UserInfo.getInstance().isMan()) {
            dialog.setExtText("会员每天可获得免费视频机会");
        }
        dialog.setRewardIcon(taskIcon)
                .setRewardName(taskUserNote)
                .setRewardTitle(taskName)
                .setRewardList(data.getRewardList())
                .setActionListener(new SignInSuccessDialog.SignInSuccessListener() {
                    @Override
                    public void onDailyTaskClick() {
                        // From the success dialog, the daily task screen opens only if this check
                        // passes.
                        if (!CommonUtils.checkModelEnabledAndCertified(getContext())) {
                            return;
                        }
                        DailyTaskActivity.startWithEntity(getContext(), dailyTaskEntity);
                    }

                    @Override
                    public void onBuyVipClick() {
                        startActivity(BuyVipActivity.newIntent(getContext()));
                    }
                });
        new XPopup.Builder(getContext())
                .navigationBarColor(Color.BLACK)
                .asCustom(dialog)
                .show();

        if (signDays >= 7) {
            signDays = 7;
        } else {
            signDays = signDays + 1;
        }

        dataBinding.signBtn.setSelected(true);
        dataBinding.signBtn.setText(String.format("已签%s天", signDays));
        presenter.loadSignInInfo(this);
    }

    @Override
    public void showSignInError(int errorCode, String msg) {

    }

    //绑定手机号提示弹窗
    public void showBindPhoneDialog() {
        long time = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getLong("sp_seven_day_ago");
        boolean boo = DateUtils.isDifferenceOverWeek(time, System.currentTimeMillis());
        if (!boo) {
            return;
        }
        DeleteDialog mMobileDialog = new DeleteDialog(getContext());
        mMobileDialog.setSureTxt("前往绑定");
        mMobileDialog.setCancelTxt("取消");
        mMobileDialog.setTitle("温馨提示");
        mMobileDialog.setContent("绑定手机号能更好地保护您的账号，防止您的账号丢失。是否绑定？");
        mMobileDialog.setCallBack(this::startCertificationFromDialog);
        new XPopup.Builder(getContext())
                .navigationBarColor(Color.BLACK)
                .asCustom(mMobileDialog)
                .show();
        SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_seven_day_ago", System.currentTimeMillis());
    }

    private void startCertificationFromDialog() {
        getContext().startActivity(CertificationActivity.getStartIntent(getContext()));
    }

    @Override
    public void showSignInStatus(SignInResponse data) {
        if (data != null) {
            if (data.getDaySignTasks() != null && !data.getDaySignTasks().isEmpty()) {
                //赋值任务
                List<SignInResponse.DaySignTasksBean> daySignTasks = data.getDaySignTasks();
                signDays = 0;
                hasTodaySignTask = false;
                for (SignInResponse.DaySignTasksBean daySignTask : daySignTasks) {
                    if (daySignTask.getStatus()==4){
                        hasTodaySignTask = true;
                        daySeq = daySignTask.getSeq();
                        taskIcon = daySignTask.getTaskIcon();
                        taskName = daySignTask.getTaskName();
                        taskUserNote = daySignTask.getUserNote();
                    }
                    if (daySignTask.getStatus()==5){
                        signDays++;
                    }
                }

                if (!hasTodaySignTask) {
                    dataBinding.signBtn.setSelected(true);
                    dataBinding.signBtn.setText(String.format("已签%s天", signDays));
                } else {
                    dataBinding.signBtn.setSelected(false);
                    dataBinding.signBtn.setText("去签到");
                }
                signTabs.remove(daySignTab);
                signTabs.add(daySignTab);
                signInAdapter = new MineSignInAdapter();
                signInAdapter.setTodayPosition(signDays);
                signInAdapter.setTomorrowHidden(hasTodaySignTask);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 7);
                dataBinding.signRcv.setLayoutManager(gridLayoutManager);
                dataBinding.signRcv.setAdapter(signInAdapter);
                signInAdapter.setList(data.getDaySignTasks());
                signInAdapter.setOnItemClickListener(this::onCheckInClick);
            }
        }
        // Tab layout is rebuilt below even if data was null, using whichever tabs earlier calls
        // left in signTabs; with none, the whole check-in area is hidden.
        signRequesting = false;
        if (signTabs.isEmpty()) {
            dataBinding.signLayout.setVisibility(View.GONE);
        } else {
            dataBinding.signLayout.setVisibility(View.VISIBLE);
            dataBinding.tabLayout.setFirstDraw(true);
            dataBinding.tabLayout.setTabData(signTabs);
            dataBinding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    updateTabTextSize(position);
                    // Position 0 is treated as the VIP page: the check-in button becomes
                    // INVISIBLE, which keeps its space, the day grid is hidden and the VIP layout
                    // is shown.
                    if (position == 0) {
                        dataBinding.signBtn.setVisibility(View.INVISIBLE);
                        dataBinding.signRcv.setVisibility(View.GONE);
                        dataBinding.clNewUserSign.setVisibility(View.VISIBLE);
                    } else {
                        dataBinding.signBtn.setVisibility(View.VISIBLE);
                        dataBinding.signRcv.setVisibility(View.VISIBLE);
                        dataBinding.clNewUserSign.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
            // Text sizes need the title views that setTabData has just created, so this must come
            // after it.
            updateTabTextSize(0);
            dataBinding.tabLayout.setCurrentTab(0);
            // The first tab's look is chosen by its title rather than by position, so when only
            // the diamond tab exists its day grid stays visible.
            String tapName = signTabs.get(0).getTabTitle();
            if (tapName.equals("会员签到")) {
                dataBinding.signBtn.setVisibility(View.INVISIBLE);
                dataBinding.signRcv.setVisibility(View.GONE);
                dataBinding.clNewUserSign.setVisibility(View.VISIBLE);
            } else {
                dataBinding.signBtn.setVisibility(View.VISIBLE);
                dataBinding.signRcv.setVisibility(View.VISIBLE);
                dataBinding.clNewUserSign.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The selected tab's title gets 15 and the others 12. The loop runs over signTabs, so the tab
     * layout must already hold one title view per entry.
     */
    public final void updateTabTextSize(int touchPosition) {
        for (int i = 0; i < signTabs.size(); i++) {
            TextView tv = dataBinding.tabLayout.getTitleView(i);
            if (touchPosition == i) {
                tv.setTextSize(15);
            } else {
                tv.setTextSize(12);
            }
        }
    }

    @Override
    public void onTaskRewarded() {
        vipRewarded = true;
        SignInSuccessDialog dialog = new SignInSuccessDialog(getContext());
        dialog.setRewardIcon(vipRewardImgUrl)
                .setCloseVisibility(View.GONE)
                .setTaskBtnText("确定")
                .setCongratulationsText("恭喜获得以下奖励");
        new XPopup.Builder(getContext())
                .navigationBarColor(Color.BLACK)
                .asCustom(dialog)
                .show();
        presenter.loadVipTask(this);
    }

    @Override
    public void butterknife(View view) {

    }

    public SignInDialog signInDialog;

    /**
     * A second call while the dialog is showing is ignored. A claim sends daySeq from the last
     * status load rather than the claimed task's own fields.
     */
    public void showSignInDialog(List<SignInResponse.DaySignTasksBean> tasks) {
        if (signInDialog != null && signInDialog.isShow()) {
            return;
        }
        signInDialog = new SignInDialog(getContext());
        signInDialog.setTasksWithCallback(tasks, new SignInDialog.SignInCallback() {
            @Override
            public void onDismissed(boolean isAutoDismiss) {
            }

            @Override
            public void onSkipped() {
                SignInCallbackHelper.notifySkipped(this);
            }

            @Override
            public void onTaskClaimed(SignInResponse.DaySignTasksBean task, boolean isVip) {
                presenter.requestSignIn(getActivity(), daySeq);
            }
        });
        new XPopup.Builder(getContext())
                .navigationBarColor(Color.BLACK)
                .asCustom(signInDialog)
                .show();
    }

    @Override
    public void showUploadedUrl(String url) {
        hideLoading();
        if (!TextUtils.isEmpty(url)) {
            if (editInfoViewModel != null) {
                ArrayMap<String, Object> params = new ArrayMap<>();
                params.put("headImgUrl", url);

                editInfoViewModel.saveUserInfo(params);
            }
        }
    }

    @Override
    public void bindPresenter() {
        // Creates and attaches the presenter only once, so repeated binds keep the existing
        // instance.
        if (isPresenterEmpty()) {
            presenter = new MinePresenter();
            presenter.onAttach(this);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PointReporter.instance.recordSimpleEvent("mepage");
        if (getActivity() != null) {
            // Sets the density to a 375dp design width before inflation; getSizeInDp and
            // isBaseOnWidth report the same base for AutoSize.
            AutoSize.autoConvertDensity(getActivity(), 375, true);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The upload dialog is dismissed allowing state loss, because the fragment may already
        // have saved its state by this point.
        super.onDestroy();
        if (uploadHeadDialog != null) {
            uploadHeadDialog.dismissAllowingStateLoss();
            uploadHeadDialog = null;
        }
        // Pairs with the register call in onViewCreated.
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onError(String errCode) {
        super.onError(errCode);
        signRequesting = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onFragmentResume() {
        // The VIP task reloads on every resume, which chains into a sign-in status reload. The
        // full profile reloads only after a return from the dress shop, and the flag is cleared
        // first so it happens once per visit.
        super.onFragmentResume();
        presenter.loadVipTask(this);
        if (returnedFromDecorate) {
            returnedFromDecorate = false;
            presenter.loadMineInfo(this);
        }
        // Logs a family square exposure each time the page resumes with that entry visible.
        if (dataBinding.familyItem.getVisibility() == View.VISIBLE) {
            PointReporter.instance.recordSimpleEvent("my_family_square_show");
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getType() == 12) {
            presenter.loadMineInfo(this);
        } else if (event.getType() == 40&&event.getStringValue().equals("NewMineFragment")) {
            presenter.onMineInfoRefresh(this);
        }
        //支付结果：购买会员或贵族成功后重新拉取个人信息
        else if (event.getType() == 1) {
            String value = event.getStringValue();
            // The paid flag is saved before the empty-value check, so any type 1 event sets it
            // even without a result body.
            SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_is_pay", true);
            if (TextUtils.isEmpty(value)) {
                return;
            }
            WxPayRequest.RechargeResult rechargeResul = GsonUtils.fromJson(value, WxPayRequest.RechargeResult.class);
            // Only VIP or noble purchases reload the profile and the VIP task; other recharge
            // types change nothing here.
            if (rechargeResul.getType().equals("buyVip") || rechargeResul.getType().equals("buyNoble")) {
                presenter.loadMineInfo(this);
                presenter.loadVipTask(this);
            }
        } else if (event.getType() == 130) {
            handler.postDelayed(this::refreshMineData, 800);
        }
    }

    private void refreshMineData() {
        presenter.loadMineInfo(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImmersionBar.setStatusBarView(this, dataBinding.topView);
        initView();
        initMenu();
        presenter.loadMineInfo(this);
        EventBusHelper.getInstance().register(this);

        // 如果可以显示搭讪设置的 添加到菜单中
        if (!UserInfo.getInstance().isMan() && SPUtils.getInstance().getBoolean("sp_show_greet_fun")) {
            menuAdapter.insertMenu("搭讪设置", MineMenuAdapter.sayHiTag, R.mipmap.zentetec_mine_say_hi, 3);
        }

        // 首次进入我的页面时额外刷新一次
        if (!SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_is_first_open_mine")) {
            presenter.onMineInfoRefresh(this);
            SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_is_first_open_mine", true);
        }

        //处理家族信息
        if (!CommonUtils.isFamilyModeEnabled()) {
            dataBinding.familyItem.setVisibility(View.GONE);
        } else {
            dataBinding.familyItem.setVisibility(View.VISIBLE);
        }
        editInfoViewModel = new ViewModelProvider(this).get(EditInfoViewModel.class);

        // The observer is bound to the view lifecycle, and any save result, whatever its value,
        // reloads the profile.
        editInfoViewModel.getResultLiveData().observe(getViewLifecycleOwner(), result -> {
            reloadMineInfo(result);
        });

        // 展示新手引导
        showBeginnerGuide();

        // 批量设置监听
        setUpClickEvent(R.id.task_ll, R.id.ll_privilege_entrance, R.id.ll_drill_entrance, R.id.itemDressUp, R.id.itemIncome, R.id.itemRecharge, R.id.itemInvitation, R.id.sign_btn, R.id.edit_personal_information, R.id.i_like_layout, R.id.who_like_me_layout, R.id.friend_layout, R.id.who_looked_me_layout, R.id.hongbao_img, R.id.head_img, R.id.buy_vip_btn, R.id.charm_level_ll, R.id.pride_level_ll, R.id.vip_sign_btn, R.id.user_id, R.id.familyItem);
        ChannelHelper.getInstance().reportEventWithTags(getContext(), YouMengtEventProvider.MINE_TAB, "", "", "show");
        loadDailyTasks();
    }

    /**
     * The result string is not used; every result simply triggers a profile reload.
     */
    private void reloadMineInfo(String result) {
        presenter.loadMineInfo(this);
    }

    /**
     * The null check makes this query run once per fragment instance; the callback only stores the
     * data and does not refresh any view.
     */
    public final void loadDailyTasks() {
        if (businessViewModel == null) {
            businessViewModel = new ViewModelProvider(this).get(BusinessViewModel.class);
            businessViewModel.queryDailyTasks(new LifecycleResponseObserver<DailyTaskEntity>(this) {
                @Override
                public void onSuccessful(@NonNull GamResponse<DailyTaskEntity> response) {
                    super.onSuccessful(response);
                    dailyTaskEntity = response.getData();
                }
            });
        }
    }


    /**
     * 缘分匹配视频结束弹窗
     */
    public void showFateMatchEndDialog(String value, String callDuration, String taskId) {

        FateMatchVideoEndDialog dialog = new FateMatchVideoEndDialog(getContext());
        dialog.setRedContent(value);
        dialog.setRedDiamond(callDuration);
        dialog.setRequestCode(52);
        dialog.setInterfaceType(1);
        dialog.setRequestKey("userTaskObtainRewardVo");
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("taskId", taskId);
        dialog.setArrayMap(arrayMap);
        new XPopup.Builder(getContext())
                .navigationBarColor(Color.BLACK)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(dialog)
                .show();
    }

    @Override
    public float getSizeInDp() {
        return 375f;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    /**
     * Converts the picked URI to a file and compresses it before uploading. The URL returned by
     * the upload arrives in showUploadedUrl, which hides the loading shown here.
     */
    public void uploadHead(Uri imageUri) {
        File realFile = UriUtils.uri2File(imageUri);
        File file = ImageCompressor.compress(requireActivity(), realFile);
        showLoading("头像上传中");
        presenter.uploadAvatar(file);
        if (uploadHeadDialog != null) {
            uploadHeadDialog.dismiss();
            uploadHeadDialog = null;
        }
    }
}
