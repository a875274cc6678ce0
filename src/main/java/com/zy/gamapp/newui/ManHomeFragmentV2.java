/*
 * Runs the home screen: a tabbed ViewPager of user-list fragments, a collapsing header with
 * shortcut tiles and a top pager, and two floating windows, one for unread messages and one for
 * the task guide. onViewCreated binds views, shows one placeholder tab and local shortcut tiles,
 * then asks ManHomePresenter for topics, top items, tasks and match data. The presenter answers
 * through the HomeDataView callbacks, which rebuild the tabs and top area. tabIds, tabFragments
 * and tabTitles are keyed by the same pager position and are rebuilt together in initTabs. Sticky
 * EventBus messages toggle tips, filters and the video-match flag.
 */
package com.zy.gamapp.newui;

import android.graphics.Color;
import app.analytics.LocationHelper;
import app.analytics.ChannelHelper;

import floatwindow.FloatWindow;

import eventbus.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;

import click.DelayClickListener;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.config.YouMengtEventProvider;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseFragment;
import com.zy.gamapp.base.ViewClickListener;
import com.zy.gamapp.databinding.FragmentMenHomeNewuiBinding;
import com.zy.gamapp.dialogs.HomeUserFilterDialog;
import com.zy.gamapp.dialogs.TaskGuideDialog;
import com.zy.gamapp.family.FamilyPlazaActivity;
import com.zy.gamapp.helper.FateMatchManager;
import com.zy.gamapp.model.HomeTop;
import com.zy.gamapp.model.HomeTopBean;
import com.zy.gamapp.model.requestBean.HomeFilterBean;
import com.zy.gamapp.model.responseBean.AnnouncementResponse;
import com.zy.gamapp.model.responseBean.BannerBean;
import com.zy.gamapp.model.responseBean.FateMatchResponse;
import com.zy.gamapp.model.responseBean.TaskResponse;
import com.zy.gamapp.model.responseBean.TopicResponse;
import com.zy.gamapp.model.responseBean.TvLoopResponse;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.ui.adapter.LazyFragmentPagerAdapter;
import com.zy.gamapp.ui.chat.conversation.SearchActivity;
import com.zy.gamapp.ui.daily.DailyTaskActivity;
import com.zy.gamapp.ui.home.announcement.AnnouncementDialog;
import com.zy.gamapp.ui.home.homefragment.HomeDataView;
import com.zy.gamapp.ui.home.homefragment.ManHomePresenter;
import com.zy.gamapp.ui.home.homefragment.BeautyMaleUserFragment;
import com.zy.gamapp.ui.mine.web.WebActivity;
import com.zy.gamapp.ui.wiget.TaskBollView;
import com.zy.gamapp.utils.PointReporter;
import app.util.ThreadUtils;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.widgets.CustomTabLayout;
import com.zy.gamapp.widgets.NewMessageLoopView;
import com.zy.gamapp.widgets.TVLoopView;
import com.zy.gamlib.base.popmanager.PopManager;
import com.zy.gamlib.base.utils.SvgaUtils;

import config.AppConfig2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.internal.CustomAdapt;
import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.ThreadMode;

public class ManHomeFragmentV2 extends BaseFragment<FragmentMenHomeNewuiBinding, ManHomePresenter> implements HomeDataView, ViewPager.OnPageChangeListener, CustomAdapt {
    public ImageView filterIcon;
    public ImageView taskGuideIcon;
    public NewMessageLoopView messageLoopView;
    public ViewPager homeViewPager;
    public CustomTabLayout tabLayout;
    public TVLoopView tvLoopView;
    /**
     * Together with tabIds and tabTitles, this is indexed by pager position. Only initTabs clears
     * and refills these, so the placeholder tab from initDefaultTab has no entry in any of them.
     */
    public final List<Fragment> tabFragments = new ArrayList<>();
    /**
     * These stay 0.0 unless getLocation finds a last known location. They are passed by value to
     * loadNearbyTopics.
     */
    public double latitude, longitude;
    public String[] tabNames = new String[0];
    public List<Integer> tabIds = new ArrayList<>();
    public LazyFragmentPagerAdapter pagerAdapter;
    /**
     * Both windows are created only in onViewCreated. onDestroyView and onDestroy cancel them and
     * set them to null, so every later use must check for null.
     */
    public FloatWindow messageTip, taskGuideTip;

    /**
     * Events 104 and 105 switch this off and on. onHiddenChanged checks it before it shows the
     * message tip again.
     */
    public boolean messageLoopEnabled = true;
    /**
     * showFateMatch copies this into every incoming FateMatchResponse, so the local setting
     * overrides the server's video flag. Event 169 changes it.
     */
    public boolean videoMatchEnabled = false;
    /**
     * This is the pager position of tab id 1. It is not reset at the start of initTabs, so if the
     * server sends no id 1 it keeps its old value, which starts at 0.
     */
    public int recommendTabIndex = 0;
    /**
     * The field is static, so every instance of this class shares it. initTabs and onPageSelected
     * keep it equal to the id of the selected tab.
     */
    public static int currentTabId;
    /**
     * This stays null until the first showTasks call, so showTaskGuide does nothing before task
     * data arrives.
     */
    public TaskGuideDialog taskGuideDialog;
    public View topView;
    public AppBarLayout appBarLayout;

    /**
     * The dialog is created lazily on first use and then reused by every later showFilterDialog
     * call and by the dismiss in onPageSelected.
     */
    public HomeUserFilterDialog userFilterDialog;
    public Map<Integer, String>tabTitles = new HashMap<>();

    /**
     * The dialog is shown only when the certification check passes, a task response has created
     * the dialog, and it is not already visible. This stops the same "task_guide" tag from being
     * added twice.
     */
    public void showTaskGuide() {
        if (!CommonUtils.checkModelEnabledAndCertified(getContext())) return;
        if (taskGuideDialog != null && !taskGuideDialog.isVisible() ) {
            taskGuideDialog.show(getChildFragmentManager(), "task_guide");
        }
    }

    public final void initTaskGuideTip() {
        if (taskGuideIcon == null) return;
        // The window is pinned 75dp from the right edge, at 68% of screen height, raised by the
        // navigation bar height when that bar is visible. Example: on a 2340px-tall screen with a
        // 126px bar, y = (int)(2340 × 0.68) − 126 = 1591 − 126 = 1465.
        taskGuideTip = new FloatWindow.Builder(getContext(), taskGuideIcon)
                .setDraggable(false)
                .setSnapToEdge(true)
                .setAnimated(false)
                .setPosition(
                        ScreenUtils.getScreenWidth() - AutoSizeUtils.dp2px(getActivity(), 75),
                        (int) (ScreenUtils.getScreenHeight() * 0.68) - (BarUtils.isNavBarVisible(getActivity()) ? BarUtils.getNavBarHeight() : 0)

                ).build();
        taskGuideTip.showWindow();

    }

    @Override
    public void showFateMatch(FateMatchResponse data) {

        // This overwrites the server's video flag with the local setting before the top pager
        // stores the data.
        data.setVideo(videoMatchEnabled);
        dataBinding.manTopPagerView.updateFateData(data);


    }

    @Override
    public void showHomeTops(ArrayList<HomeTop> tops) {
        // A null or empty list leaves the top area as it is, keeping the local tiles from
        // refreshTopData.
        if (tops==null||tops.isEmpty()){
            return;
        }
        for (int i = 0; i < tops.size(); i++) {
            HomeTop homeTop = tops.get(i);
            // Any video_match tile takes the fate data the pager view already holds, so a reload
            // of the tiles does not lose the latest match state.
            if (homeTop.getKey().equals("video_match") && dataBinding.manTopPagerView.getFateData() != null) {
                homeTop.setFateData(dataBinding.manTopPagerView.getFateData());
            }
        }

        // Each list returned by CommonUtils.partition(tops, 4) becomes one HomeTopBean page of the
        // top pager.
        ArrayList<ArrayList<HomeTop>> arrayList = CommonUtils.partition(tops, 4);
        ArrayList<HomeTopBean> homeTopBeans = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            ArrayList<HomeTop> homeTops = arrayList.get(i);
            HomeTopBean homeTopBean = new HomeTopBean();
            homeTopBean.setList(homeTops);
            homeTopBeans.add(homeTopBean);
        }
        dataBinding.manTopPagerView.setData(homeTopBeans);

    }

    /**
     * Rebuilds the tab state, either from the server's tab list or from a fixed two-tab fallback
     * with ids 1 and 4. It then installs a fresh adapter, selects the chosen tab and styles the
     * titles. The selected id is set directly, without waiting for onPageSelected.
     */
    public final void initTabs( TopicResponse topicResponse) {
        tabIds.clear();
        tabFragments.clear();
        tabTitles.clear();


        int index = 0;

        // The server path is taken only when the response has a non-empty tab list. Otherwise the
        // fallback branch runs.
        if (topicResponse != null && topicResponse.getHomeTabs()!=null && !topicResponse.getHomeTabs().isEmpty()) {
            List<String> tabList = new ArrayList<>();
            //服务端控制tab
            for (int i = 0; i < topicResponse.getHomeTabs().size(); i++) {
                int id = topicResponse.getHomeTabs().get(i).getId();
                boolean selected = topicResponse.getHomeTabs().get(i).isSelected();
                // Tabs 5 and 6 are dropped for users who are not male and take no pager position.
                // Because of this, the isMan check in the next block is always true when it is
                // reached. Example: ids [1, 5, 2] for a female user give position 0 = id 1 and
                // position 1 = id 2.
                if (id == 5 || id == 6) {
                    if (!UserInfo.getInstance().isMan()) {
                        continue;
                    }
                }

                if (id == 5||id==6){
                    if (UserInfo.getInstance().isMan()){
                        BeautyMaleUserFragment beautyMaleUserFragment = BeautyMaleUserFragment.Companion.newInstance(id);
                        tabFragments.add(beautyMaleUserFragment);
                    }

                }else {
                    NearbyFragmentV2 nearbyFragment = NearbyFragmentV2.newInstance(topicResponse.getHomeTabs().get(i).getId());
                    tabFragments.add(nearbyFragment);
                }
                tabList.add(topicResponse.getHomeTabs().get(i).getRemake());
                tabIds.add(id);
                // index and the tabTitles keys use the pager position pos, counted after skipped
                // tabs.
                int pos = tabIds.size() - 1;
                // If the server marks several tabs as selected, the last one wins. If none is
                // marked, index stays 0.
                if (selected) index = pos;
                // These labels feed the analytics report in updateTabStyles. Ids without a label,
                // such as 5 and 6, report a null title.
                if (id==1){
                    tabTitles.put(pos,"推荐tab");
                    recommendTabIndex=pos;
                }

                if (id==2){
                    tabTitles.put(pos,"附近tab");
                }
                if (id==4){
                    tabTitles.put(pos,"新人tab");
                }
                if (id==3){
                    tabTitles.put(pos,"优质tab");
                }

            }
            // Tab captions come from getRemake, in the same order as tabIds.
            tabNames = tabList.toArray(new String[0]);
        } else {
            tabNames = new String[]{
                    "推荐",
                    "新人"
            };
            NearbyFragmentV2 nearbyFragment = NearbyFragmentV2.newInstance(1);
            NearbyFragmentV2 femaleUserFragment = NearbyFragmentV2.newInstance(4);
            tabFragments.add(nearbyFragment);
            tabFragments.add(femaleUserFragment);
            tabIds.add(1);
            tabIds.add(4);
            tabTitles.put(0,"推荐tab");
            tabTitles.put(1,"新人tab");
            recommendTabIndex = 0;
            index = 0;
        }

        // The filter icon is shown only when the recommend tab is the first position and the user
        // is male. onPageSelected repeats this check against the current position.
        if (recommendTabIndex == 0&&UserInfo.getInstance().isMan()) {
            dataBinding.ivFilter.setVisibility(View.VISIBLE);
        } else {
            dataBinding.ivFilter.setVisibility(View.GONE);
        }


        pagerAdapter = new LazyFragmentPagerAdapter(getChildFragmentManager(), tabFragments);
        homeViewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(homeViewPager, tabNames);
        // This keeps every tab's page alive. With a single tab the value is 0, and ViewPager
        // raises any value below 1 to its default of 1.
        homeViewPager.setOffscreenPageLimit(tabNames.length - 1);

        homeViewPager.setCurrentItem(index);

        // The id is read directly here because setCurrentItem on the page already shown does not
        // call onPageSelected.
        currentTabId = tabIds.get(index);
        updateTabStyles(index);
    }

    @NonNull
    public final ArrayList<HomeTopBean> buildKingKongItems() {
        HomeTop topMatch = new HomeTop("video_match", "", "", R.mipmap.zentetec_ic_home_page_king_kong_match, R.mipmap.zentetec_ic_home_page_king_kong_match, 1, "", "{\"width\":168,\"height\":128}", new FateMatchResponse());

        HomeTop topTask = new HomeTop("task_reward", "", "", R.mipmap.zentetec_ic_home_reward, R.mipmap.zentetec_ic_home_page_king_kong_reward, 1, ".ui.daily.DailyTaskActivity", "{\"width\":168,\"height\":62}", new FateMatchResponse());
        HomeTop topCustomer = new HomeTop("customer", "", "", R.mipmap.zentetec_ic_home_kefu, R.mipmap.zentetec_ic_home_page_king_kong_customer, 1, WebUrls.customerServiceUrl, "{\"width\":168,\"height\":62}", new FateMatchResponse());
        HomeTop topFamily = new HomeTop("family", "", "", R.mipmap.zentetec_ic_family_box, R.mipmap.zentetec_ic_home_page_king_kong_family, 1, ".family.FamilyPlazaActivity", "{\"width\":168,\"height\":128}", new FateMatchResponse());
        HomeTop topInvite = new HomeTop("invite", "", "", R.mipmap.zentetec_ic_home_invite, R.mipmap.zentetec_ic_bg_home_invite, 1, WebUrls.buildCommonUrl(WebUrls.inviteUrl), "{\"width\":168,\"height\":128}", new FateMatchResponse());

        ArrayList<HomeTop> arrayList1 = new ArrayList<>();
        arrayList1.add(topMatch);
        arrayList1.add(topTask);
        arrayList1.add(topCustomer);
        arrayList1.add(topFamily);

        ArrayList<HomeTop> arrayList2 = new ArrayList<>();
        arrayList2.add(topInvite);

        HomeTopBean homeTopBean1 = new HomeTopBean();
        homeTopBean1.setList(arrayList1);

        HomeTopBean homeTopBean2 = new HomeTopBean();
        homeTopBean2.setList(arrayList2);

        ArrayList<HomeTopBean> arrayList = new ArrayList<>();
        arrayList.add(homeTopBean1);
        return arrayList;
    }


    /**
     * Does nothing without the loop view or an activity. The window sits 151dp from the right edge
     * at 78% of screen height, minus the navigation bar height when that bar is visible.
     */
    public final void showMessageTip() {
        if (messageLoopView == null || getActivity()==null) {
            return;
        }
        messageTip = new FloatWindow.Builder(getContext(), messageLoopView)
                .setDraggable(false)
                .setSnapToEdge(true)
                .setAnimated(false)
                .setPosition(
                        ScreenUtils.getScreenWidth() - AutoSizeUtils.dp2px(getActivity(), 151),
                        (int) (ScreenUtils.getScreenHeight() * 0.78) - (BarUtils.isNavBarVisible(getActivity()) ? BarUtils.getNavBarHeight() : 0)
                ).build();
        messageTip.showWindow();
    }

    public final void __bindClicks(View view) {
        // Both clicks go through ViewClickListener rather than being set directly.
        view.findViewById(R.id.iv_filter).setOnClickListener(new ViewClickListener(this::onFilterIconClick));
        view.findViewById(R.id.task_guide_iv).setOnClickListener(new ViewClickListener(this::onTaskGuideIconClick));
    }

    /**
     * Resets the tile image and records the click. It then opens the customer service page, whose
     * URL is the base URL with the user id appended.
     */
    private void openCustomerService(View view) {
        dataBinding.kingkongAreaInclude.ivKingKongCustomer.setImageResource(R.mipmap.zentetec_ic_home_page_king_kong_customer);
        PointReporter.instance.recordSimpleResultEvent("home_customer_click");
        WebActivity.start(getContext(), WebUrls.getCustomerServiceUrl() + UserInfo.getInstance().getUserId(), "在线客服");
    }

    private void openDailyTask(View view) {
        // Opening the daily task screen is refused unless the certification check passes.
        if (!CommonUtils.checkModelEnabledAndCertified(getContext())) return;
        PointReporter.instance.recordSimpleResultEvent("home_daily_task_click");
        DailyTaskActivity.start(getContext());
    }

    /**
     * The dialog's callback, onFilterChanged, is set only once at creation. Each call wraps the
     * same dialog in a new XPopup builder. Because touching outside does not dismiss it, the user
     * must close it from inside.
     */
    public void showFilterDialog() {
        if (userFilterDialog == null) {
            userFilterDialog = new HomeUserFilterDialog(getContext());
            userFilterDialog.setCallback(this::onFilterChanged);
        }

        new XPopup.Builder(getContext())
                .navigationBarColor(Color.BLACK)
                .dismissOnTouchOutside(false)
                .BaBBaBBbA(true)
                .AbaBB(0)
                .asCustom(userFilterDialog)
                .show();
    }


    @Override
    public void bindPresenter() {
        // The presenter is created and attached only once, even if this method is called again.
        if (isPresenterEmpty()) {
            presenter = new ManHomePresenter();
            presenter.onAttach(this);
        }
    }

    /**
     * This must run before any other setup, because onViewCreated and the later callbacks use
     * these fields. The task ball view is attached to this fragment here.
     */
    public final void __bindViews(View view) {
        tabLayout = view.findViewById(R.id.tabLayout);
        homeViewPager = view.findViewById(R.id.home_vp);
        messageLoopView = view.findViewById(R.id.newMessageLoopView);
        filterIcon = view.findViewById(R.id.iv_filter);
        tvLoopView = view.findViewById(R.id.tvLoopView);
        topView = view.findViewById(R.id.topView);
        appBarLayout = view.findViewById(R.id.appbarLayout);
        taskGuideIcon = view.findViewById(R.id.task_guide_iv);
        TaskBollView taskBollView = view.findViewById(R.id.taskBollView);
        taskBollView.attach(this);
    }

    /**
     * If there is no last location, the previous coordinates are kept, which are 0.0 on first use.
     */
    public final void getLocation() {
        if (LocationHelper.getLastTencentLocation()!=null){
            latitude = LocationHelper.getLastTencentLocation().getLatitude();
            longitude = LocationHelper.getLastTencentLocation().getLongitude();
        }
    }


    /**
     * This is a sticky subscription, so an announcement posted before registration is still
     * delivered. From each notice's popupPositions, one leading and one trailing comma are
     * removed, then the rest is split on commas. A notice is kept when "1" is among the parts.
     * Example: ",1,3," becomes "1,3", then ["1", "3"], so the notice is kept.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAnnouncementStickyEvent(AnnouncementResponse announcementResponse) {
        List<AnnouncementResponse.Announcement> systemNotices = announcementResponse.getSystemNotices();
        List<AnnouncementResponse.Announcement> list = new ArrayList<>();
        for (int i = 0; i < systemNotices.size(); i++) {
            AnnouncementResponse.Announcement notice = systemNotices.get(i);
            String popupPositions = notice.getPopupPositions();
            if (popupPositions.startsWith(",")) {
                popupPositions = popupPositions.substring(1, popupPositions.length());
            }

            if (popupPositions.endsWith(",")) {
                popupPositions = popupPositions.substring(0, popupPositions.length() - 1);
            }
            // Notices whose positions are empty after trimming are skipped before splitting.
            if (TextUtils.isEmpty(popupPositions)) {
                continue;
            }
            List<String> positions = Arrays.asList(popupPositions.split(","));
            if (positions != null && positions.contains("1")) {
                list.add(notice);
            }

        }
        // A dialog is queued with PopManager under "HomeActivity" only when at least one notice
        // targets position 1. Its lifecycle is tied to this fragment.
        if (!list.isEmpty()) {
            AnnouncementDialog announcementDialog = new AnnouncementDialog(requireContext());
            announcementDialog.setList(systemNotices);
            announcementDialog.observeLifecycle(this);
            announcementDialog.setPagePosition("1");
            PopManager.Companion.getInstance().addPop("HomeActivity", announcementDialog);

        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The page-view event is recorded and density is adapted to a 375dp-wide design before the
        // superclass inflates the layout, so views are measured at the adapted density.
        PointReporter.instance.recordSimpleEvent("homepage");
        if (getActivity() != null) {
            AutoSize.autoConvertDensity(getActivity(), 375, true);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void openSearch(View view) {
        SearchActivity.launch(getActivity());
    }

    private void onTaskGuideIconClick(View view) {
        showTaskGuide();
    }

    private void onFilterIconClick(View view) {
        onFilterClick();
    }

    public void onFilterClick() {
        showFilterDialog();
    }

    /**
     * The filter icon switches to its selected image when any filter is set. A MessageEvent of
     * type 41 then carries the filter bean to subscribers.
     */
    private void onFilterChanged(HomeFilterBean filterBean, boolean hasFilter) {
        if (!hasFilter) {
            filterIcon.setImageResource(R.mipmap.zentetec_ic_home_filter);
        } else {
            filterIcon.setImageResource(R.mipmap.zentetec_ic_home_filter_sel);
        }
        EventBusHelper.getInstance().post(new MessageEvent(41, filterBean));
    }


    private void startVideoMatch(View view) {
        // Fast repeat taps, keyed by the fateView id, are ignored. After that the real-name check
        // must pass before matching starts and the click is reported.
        if (DoubleClickUtils.isFastDoubleClick(R.id.fateView))
            return;
        if (!CommonUtils.checkRealNameAndCertified(getContext())) return;
        FateMatchManager.getInstance().startFateMatch(getContext());
        PointReporter.instance.recordSimpleResultEvent("home_match_user_click");
        ChannelHelper.getInstance().reportEventSimple(getContext(), YouMengtEventProvider.HOMEPAGE_TAB, "", "click_videomatch");
    }

    /**
     * The method returns Unit so it fits the callback type of DelayClickListener.
     */
    private Unit openFamilyPlaza(View view) {
        PointReporter.instance.recordSimpleResultEvent("home_family_chat_click");
        startActivity(new Intent(requireActivity(), FamilyPlazaActivity.class));
        return null;
    }

    /**
     * Posts event 95 at once, then posts the refresh event 153 after 300 ms on the base fragment's
     * handler.
     */
    private Unit openVoiceRoom(View view) {
        EventBusHelper.getInstance().post(new MessageEvent(95));
        handler.postDelayed(() -> {
            sendRefreshEvent();
        }, 300);

        return null;
    }

    /**
     * The method is static so it can send the refresh event without a fragment instance.
     */
    public static void sendRefreshEvent() {
        EventBusHelper.getInstance().post(new MessageEvent(153));
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_men_home_newui;
    }

    @Override
    public boolean openEventBus() {
        return true;
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();

    }

    /**
     * Adds a timer of 60 under the key "home_tv", and onDestroy removes it by the same key. Each
     * showEmptyState call calls this again.
     */
    private void registerHomeTimer() {
        TimerDispatchHelper.getInstance().addTimer("home_tv", 60, new TimerDispatchHelper.OnTimerDispatchListener() {
            @Override
            public void onExecution(String key, int count) {
            }

            @Override
            public void onTimeEnd(String key) {
                if (key.equals("home_tv")) {
                    getActivity();
                }
            }
        });
    }


    @Override
    public void showTopics(TopicResponse response) {
        initTabs(response);

    }

    @Override
    public void showGiftTv(List<TvLoopResponse.GiftTvListBean> list, boolean clearOld) {
        // When clearOld is true the loop view's data is replaced; otherwise the new entries are
        // appended.
        if (clearOld) {
            tvLoopView.setData(getActivity(), list);
        } else {
            tvLoopView.addData(list);
        }
    }

    @Override
    public void showTasks(TaskResponse data) {
        // The task icon shows only when the response has a non-empty opa task list. A new dialog
        // replaces any earlier one on every call, even when data is null.
        if (data != null && data.getOpaTasks() != null && !data.getOpaTasks().isEmpty()) {
            taskGuideIcon.setVisibility(View.VISIBLE);
        } else {
            taskGuideIcon.setVisibility(View.GONE);
        }
        taskGuideDialog = new TaskGuideDialog();
        taskGuideDialog.setTaskResponse(data);
        // The dialog's callback hides the icon and the tip through hideTaskGuide.
        taskGuideDialog.setCallback(this::hideTaskGuide);
    }

    @Override
    public void showBanners(List<BannerBean> list) {

    }

    private void hideTaskGuide() {
        // The views are changed inside a Runnable passed to ThreadUtils.runOnUiThread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                taskGuideIcon.setVisibility(View.GONE);
                taskGuideTip.hide();
            }
        });

    }

    @Override
    public void onPageSelected(int position) {
        // The size check covers the placeholder tab from initDefaultTab, which has no entry in
        // tabIds.
        if (tabIds.size()>position){
            currentTabId = tabIds.get(position);
        }

        if (tabLayout.viewPager == null) {
            return;
        }
        updateTabStyles(position);

        // The filter icon shows only on the recommend tab and only for male users.
        if (position == recommendTabIndex && UserInfo.getInstance().isMan()) {
            filterIcon.setVisibility(View.VISIBLE);
        } else {
            filterIcon.setVisibility(View.GONE);
        }

        // Moving away from position 0 closes the filter dialog if it is open, by building a popup
        // around the same dialog and calling dismiss.
        if (position != 0) {
            if (userFilterDialog != null && userFilterDialog.isShow()) {
                new XPopup.Builder(getContext())
                        .navigationBarColor(Color.BLACK)
                        .BaBBaBBbA(true)
                        .AbaBB(0)
                        .asCustom(userFilterDialog)
                        .dismiss();
            }

        }

        // Tab ids 5 and 6 each report their own selection event.
        if (currentTabId==5){
            PointReporter.instance.recordSimpleResultEvent("pretty_tag_click");
        }
        if (currentTabId==6){
            PointReporter.instance.recordSimpleResultEvent("special_offer_click");
        }
    }

    /**
     * The selected title gets 20sp bold and every other title 15sp normal. The loop runs over
     * tabFragments, so it does nothing before initTabs fills that list. The selected position's
     * label from tabTitles is then reported, which is null for positions without a label.
     */
    public final void updateTabStyles(int selectIndex) {
        for (int i = 0; i < tabFragments.size(); i++) {

            TextView textView = tabLayout.getTitleView(i);

            if (selectIndex == i) {
                textView.setTextSize(20);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                textView.setTextSize(15);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            }
        }
        ChannelHelper.getInstance().reportEvent(getContext(), YouMengtEventProvider.HOMEPAGE_TAB,"","","show",tabTitles.get(selectIndex));
    }


    /**
     * Fills the top pager with the locally built tiles. showHomeTops later replaces them when the
     * server sends tops.
     */
    public final void refreshTopData() {

        ArrayList<HomeTopBean> homeTopBeans = buildKingKongItems();
        dataBinding.manTopPagerView.setData(homeTopBeans);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Shows one placeholder tab of id 1 until showTopics calls initTabs, which installs a new
     * adapter. tabIds, tabFragments and tabTitles are left untouched here.
     */
    public final void initDefaultTab() {
        pagerAdapter = new LazyFragmentPagerAdapter(getChildFragmentManager());
        dataBinding.homeVp.setAdapter(pagerAdapter);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(NearbyFragmentV2.newInstance(1));
        pagerAdapter.setFragments(fragments);
        dataBinding.tabLayout.setViewPager(dataBinding.homeVp,new String[]{"推荐"});
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Together with isBaseOnWidth, this tells AutoSize to scale this screen from a 375dp-wide
     * design, matching the value used in onCreateView.
     */
    @Override
    public float getSizeInDp() {
        return 375;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    /**
     * Match data is reloaded on every resume, so the match tile reflects the latest state.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.loadFateMatch(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before the status-bar view, the tips and the pager listener use
        // them.
        __bindViews(view);
        __bindClicks(view);
        ImmersionBar.setStatusBarView(this, topView);
        initTaskGuideTip();
        // This value is captured for the offset listener added at the end of this method.
        int statusBarHeight = ImmersionBar.getStatusBarHeight(getActivity());
        // The listener is added before any tabs are set up, so later page changes reach
        // onPageSelected.
        homeViewPager.addOnPageChangeListener(this);
        initDefaultTab();
        // The location is read before loadNearbyTopics, which receives the coordinates by value.
        getLocation();

        refreshTopData();
        presenter.loadNearbyTopics(this, latitude, longitude);
        presenter.loadHomeTop(this);

        dataBinding.kingkongAreaInclude.ivKingKongMatch.setOnClickListener(this::startVideoMatch);
        dataBinding.kingkongAreaInclude.ivKingKongFamily.setOnClickListener(new DelayClickListener(400, this::openFamilyPlaza));

        dataBinding.appbarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>() {

            // This caches the app bar's measured height on the first callback and reuses it for
            // later offsets.
            int appBarHeight = 0;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (appBarHeight == 0) {
                    appBarHeight = appBarLayout.getMeasuredHeight();
                }
                // header content fades out while collapsing but keeps at least 60% opacity
                float x = 1.0f - (float) Math.abs(verticalOffset) / appBarHeight;

                // Example: with a height of 600 and an offset of −300, x is 0.5 and is raised to
                // 0.6. The background and top view alphas use the raw ratio of 0.5.
                if (x < 0.6) {
                    x = 0.6f;
                }

                dataBinding.kingkongAreaInclude.getRoot().setAlpha(x);
                dataBinding.manTopPagerView.setAlpha(x);
                dataBinding.contentBgIv.setAlpha((float) Math.abs(verticalOffset) / appBarHeight);
                topView.setAlpha((float) Math.abs(verticalOffset) / appBarHeight);
            }
        });


        // The family tile is only made visible here when family mode is on. Event 43 can also show
        // it later.
        if (CommonUtils.isFamilyModeEnabled()) {
            dataBinding.kingkongAreaInclude.ivKingKongFamily.setVisibility(View.VISIBLE);
        }
        // When voice rooms are enabled, the customer tile becomes the voice-room entry with a 500
        // ms delayed-click listener and an SVGA party icon is loaded. Otherwise the tile opens
        // customer service.
        if (AppConfig2.getInstance().isOpenVoiceRoom()) {
            dataBinding.kingkongAreaInclude.ivKingKongVoiceParty.setVisibility(View.VISIBLE);
            SvgaUtils.loadSvgaIntoImageView("https://media.example/party/voice_party.svga", dataBinding.kingkongAreaInclude.ivKingKongVoiceParty);
            dataBinding.kingkongAreaInclude.ivKingKongCustomer.setImageResource(R.mipmap.zentetec_ic_home_page_king_kong_voice_room);
            dataBinding.kingkongAreaInclude.ivKingKongCustomer.setOnClickListener(new DelayClickListener(500, this::openVoiceRoom));
        } else {
            dataBinding.kingkongAreaInclude.ivKingKongCustomer.setOnClickListener(this::openCustomerService);
        }
        dataBinding.kingkongAreaInclude.ivKingKongReward.setOnClickListener(this::openDailyTask);
        dataBinding.ivSearch.setOnClickListener(this::openSearch);

        // The message tip is created only after messageLoopView has been bound.
        showMessageTip();

        // The status bar height measured above is passed along with each offset change.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> onAppBarOffsetChanged(statusBarHeight, appBarLayout, verticalOffset));


    }



    private void onAppBarOffsetChanged(int statusBarHeight, AppBarLayout appBarLayout, int verticalOffset) {
        int height = Math.abs(verticalOffset);

        int appBarHeight = this.appBarLayout.getHeight();
    }


    @Override
    public void showEmptyState() {
        // The home timer is registered from the UI thread.
        ThreadUtils.runOnUiThread(() -> {
            registerHomeTimer();
        });
    }

    @Override
    public void onDestroy() {
        // onDestroyView may already have cancelled these and set them to null, so the null checks
        // skip a second cancel.
        if (messageTip != null) {
            messageTip.cancel();
            messageTip = null;
        }
        if (taskGuideTip != null) {
            taskGuideTip.cancel();
            taskGuideTip = null;
        }
        TimerDispatchHelper.getInstance().removeTimer("home_tv");
        if (taskGuideDialog != null) {
            taskGuideDialog = null;
        }
        // This clears PopManager's singleton instance, including any announcement queued under
        // "HomeActivity".
        PopManager.Companion.getInstance().clear();

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The tips anchor to views in this fragment's layout, so they are cancelled and dropped
        // when that layout is destroyed. onViewCreated creates them again.
        if (messageTip != null) {
            messageTip.cancel();
            messageTip = null;
        }
        if (taskGuideTip != null) {
            taskGuideTip.cancel();
            taskGuideTip = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When hidden, both tips are cancelled and hidden. When shown again, the message tip comes
        // back only if messageLoopEnabled is true. The task tip comes back whenever it still
        // exists.
        if (hidden) {
            if (messageTip != null) {
                messageTip.cancel();
                messageTip.hide();
            }
            if (taskGuideTip != null) {
                taskGuideTip.cancel();
                taskGuideTip.hide();
            }
        } else {
            if (messageTip != null && messageLoopEnabled) {
                messageTip.show(messageLoopView);
                messageTip.showWindow();
            }
            if (taskGuideTip != null) {
                taskGuideTip.show(dataBinding.taskGuideIv);
                taskGuideTip.showWindow();
            }
        }


        LogUtils.v("ManHomeFragment", "onHiddenChanged " + messageLoopView.getVisibility());
    }


    /**
     * In this sticky subscription, EventBus keeps only the last sticky event of each class. A
     * fragment that registers again receives only the most recent MessageEvent, whatever its type.
     * Each type below does one thing, and types not listed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(MessageEvent event) {
        if (event.getType() == 19) {
            presenter.loadTasks(this);
        } else if (event.getType() == 61) {
            ArrayList messages = ConversationManagerKit.getInstance().getUnReadMessageList();
            LogUtils.v("ManHomeFragment", "onMessageEvent unReadMessageList size = " + messages.size());
            if (messageLoopView == null || messageTip == null) return;
            // If any unread messages exist, they are bound and the tip window is attached; with
            // none, the view is hidden and detached. Nothing happens unless both the view and the
            // tip exist.
            if (messages.size() > 0) {
                messageLoopView.bindConversations(getActivity(), messages);
                messageLoopView.setVisibility(View.VISIBLE);
                messageTip.attachWindow();
            } else {
                messageLoopView.setVisibility(View.GONE);
                messageTip.detachView();
            }
        } else if (event.getType() == 43) {
            if (CommonUtils.isFamilyModeEnabled()) {
                dataBinding.kingkongAreaInclude.ivKingKongFamily.setVisibility(View.VISIBLE);
            } else if (!CommonUtils.isBlingBoxShown()) {
                CommonUtils.shouldShowInvite();
            }
            ChannelHelper.getChannel(getContext()).equals("88");


        } else if (event.getType() == 85) {
            showFilterDialog();
        } else if (event.getType() == 86) {
            // Event 86 reloads banners, which reach showBanners.
            presenter.loadBanners(this);
        } else if (event.getType() == 88) {
            if (messageLoopView == null || messageTip == null) return;
            messageLoopView.setVisibility(View.GONE);
            messageTip.detachView();
            // This event's sticky copy is removed so the tip is not hidden again when the fragment
            // registers later.
            EventBusHelper.getInstance().removeStickyEvent(event);
        } else if (event.getType() == 104) {
            if (messageLoopView == null || messageTip == null) return;
            // After the tip is hidden, the flag stops onHiddenChanged from showing it until event
            // 105 arrives.
            messageTip.hide();
            messageLoopEnabled = false;
        } else if (event.getType() == 105) {
            messageLoopEnabled = true;
        } else if (event.getType() == 169) {
            // An int value of 1 turns video match off and clears the flag on the stored fate data
            // at once. Any other value turns it on, which takes effect at the next showFateMatch.
            if (event.getIntValue() == 1) {
                videoMatchEnabled = false;
                if (dataBinding.manTopPagerView.getFateData() != null) {
                    dataBinding.manTopPagerView.getFateData().setVideo(false);
                }
            } else {
                videoMatchEnabled = true;
            }

        }
    }


}
