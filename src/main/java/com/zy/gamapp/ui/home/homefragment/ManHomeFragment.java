/*
 * Runs the home screen for the signed-in user: a pager of list fragments under a tab strip, a top
 * card pager, a banner, a scrolling gift ticker and two floating windows for unread messages and a
 * task guide. onViewCreated binds the views, builds the floating windows and a one-tab placeholder
 * pager, then asks ManHomePresenter for topics, top cards and ticker data. The presenter answers
 * through the HomeDataView show methods, and showTopics rebuilds the pager from the server's tab
 * list. tabIds, fragments and tabTitles are all indexed by pager position and must stay aligned.
 * Sticky EventBus MessageEvents and AnnouncementResponses switch the bubbles, the filter dialog
 * and video mode, and the destroy callbacks tear down the windows and the ticker timer.
 */
package com.zy.gamapp.ui.home.homefragment;

import app.analytics.ChannelHelper;
import app.analytics.LocationHelper;

import floatwindow.FloatWindow;

import eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.config.YouMengtEventProvider;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;
import com.tencent.qcloud.tuicore.view.RadiusTextView;
import com.zy.gamapp.MenHomeDataBinding;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseFragment;
import com.zy.gamapp.base.ViewClickListener;
import com.zy.gamapp.dialogs.HomeUserFilterDialog;
import com.zy.gamapp.dialogs.TaskGuideDialog;
import com.zy.gamapp.model.HomeTop;
import com.zy.gamapp.model.HomeTopBean;
import com.zy.gamapp.model.requestBean.HomeFilterBean;
import com.zy.gamapp.model.responseBean.AnnouncementResponse;
import com.zy.gamapp.model.responseBean.BannerBean;
import com.zy.gamapp.model.responseBean.FateMatchResponse;
import com.zy.gamapp.model.responseBean.TaskResponse;
import com.zy.gamapp.model.responseBean.TopicResponse;
import com.zy.gamapp.model.responseBean.TvLoopResponse;
import com.zy.gamapp.ui.adapter.LazyFragmentPagerAdapter;
import com.zy.gamapp.ui.chat.conversation.SearchActivity;
import com.zy.gamapp.ui.home.announcement.AnnouncementDialog;
import com.zy.gamapp.ui.mine.recharge.RechargeActivity;
import com.zy.gamapp.ui.wiget.TaskBollView;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.utils.PointReporter;
import app.util.ThreadUtils;
import com.zy.gamapp.widgets.CustomTabLayout;
import com.zy.gamapp.widgets.NewMessageLoopView;
import com.zy.gamapp.widgets.TVLoopView;
import com.zy.gamlib.base.popmanager.PopManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.internal.CustomAdapt;
import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides the presenter callbacks, it listens to its own ViewPager to restyle tabs and toggle the
 * filter button, and implements CustomAdapt so AutoSize scales layouts against a 375 dp design
 * width.
 */
public class ManHomeFragment extends BaseFragment<MenHomeDataBinding, ManHomePresenter> implements HomeDataView, ViewPager.OnPageChangeListener, CustomAdapt {

    /**
     * Only used as the tag for the debug log in showHomeTops.
     */
    public String logTag = "ManHomeFragment";
    public HomeUserFilterDialog filterDialog;//男性首页顶部筛选弹框
    /**
     * Maps pager position to the analytics label sent by updateTabStyles. setTopicTabs only puts
     * entries and never removes them, so a position keeps its label from an earlier response
     * unless the new one overwrites it.
     */
    public Map<Integer, String> tabTitles = new HashMap<>();
    /**
     * Lazily computed on the first app bar offset callback; 0 means not computed yet.
     */
    public int appBarScrollRange;
    /**
     * Fragments in pager order, matching tabIds index for index. updateTabStyles loops over its
     * size, so it must match the tab strip's tab count.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    /**
     * Server tab id for each pager position, filled in the same loop as fragments.
     */
    public List<Integer> tabIds = new ArrayList<>();
    /**
     * Both stay 0.0 when getLocation finds no last known location, and those zeros are still sent
     * to loadNearbyTopics.
     */
    public double latitude;
    public double longitude;
    public ViewPager homeViewPager;
    public TVLoopView tvLoopView;
    public LazyFragmentPagerAdapter pagerAdapter;

    public NewMessageLoopView messageLoopView;

    public CustomTabLayout tabLayout;
    public String[] tabTitleArray = new String[0];
    public FloatWindow messageWindow;
    /**
     * Cleared by event type 104 and set again by type 105; onHiddenChanged only re-shows the
     * message window while this is true.
     */
    public boolean bubblesEnabled = true;
    /**
     * Id of the tab on which the filter button is shown; 0 until setTopicTabs assigns one.
     */
    public int recommendTabId = 0;
    /**
     * Static, so it is shared by every instance of this fragment and outlives any single one.
     */
    public static int currentTabId;

    public ImageView taskGuideIcon;
    public FloatWindow taskGuideWindow;
    public TaskGuideDialog taskGuideDialog;
    public RadiusTextView filterButton;
    public View topView;
    /**
     * Set by event type 169 and copied onto each FateMatchResponse in showFateMatch.
     */
    public boolean videoMode = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_men_home;
    }


    @Override
    public boolean openEventBus() {
        return true;
    }

    @Override
    public void bindPresenter() {
        // Creates and attaches the presenter only once, so a repeat call keeps the existing
        // presenter and whatever state it holds.
        if (isPresenterEmpty()) {
            presenter = new ManHomePresenter();
            presenter.onAttach(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Density is converted against a 375 dp width before super inflates the layout, so the
        // views are measured at the scaled density.
        PointReporter.instance.recordSimpleEvent("homepage");
        if (getActivity() != null) {
            AutoSize.autoConvertDensity(getActivity(), 375.0F, true);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Because the subscription is sticky, the last posted MessageEvent arrives as soon as the
     * fragment registers, possibly before the views or windows exist. That is why several branches
     * check for null first. Type numbers are matched as given; branches with empty bodies do
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(MessageEvent event) {
        if (event.getType() == 61) {
            if (messageLoopView == null || messageWindow == null) {
                return;
            }
            // Any unread conversations get bound into the loop view and the window is attached; an
            // empty list hides the view and detaches the window.
            ArrayList list = ConversationManagerKit.getInstance().getUnReadMessageList();
            LogUtils.v("ManHomeFragment", "onMessageEvent unReadMessageList size = " + list.size());
            if (list.size() > 0) {
                messageLoopView.bindConversations(getActivity(), list);
                messageLoopView.setVisibility(View.VISIBLE);
                messageWindow.attachWindow();
            } else {
                messageLoopView.setVisibility(View.GONE);
                messageWindow.detachView();
            }
        } else if (event.getType() == 43) {
            refreshSearch();
            // The search icon is only revealed while the shared preference flag is false.
            if (!SPUtils.getInstance().getBoolean("sp_is_invalid_mode")) {
                dataBinding.ivSearch.setVisibility(View.VISIBLE);
            }
        } else if (event.getType() == 88) {
            if (messageLoopView == null || messageWindow == null) {
                return;
            }
            messageLoopView.setVisibility(View.GONE);
            messageWindow.detachView();
            // Removing the sticky copy stops this hide request from being redelivered the next
            // time a subscriber registers.
            EventBusHelper.getInstance().removeStickyEvent(event);
        } else if (event.getType() == 104) {
            // Hides the message window and turns off bubbles, so onHiddenChanged will not bring it
            // back until a type 105 event arrives.
            if (dataBinding == null || dataBinding.newMessageLoopView != null) {
                if (messageWindow != null) {
                    messageWindow.hide();
                    bubblesEnabled = false;
                }
            }
        } else if (event.getType() == 105) {
            bubblesEnabled = true;
        } else if (event.getType() == 19) {

        } else if (event.getType() == 169) {
            // An int value of 1 turns video mode off and also clears the flag on the fate data
            // already held by the top pager. Any other value turns it on, and that only takes
            // effect on the next showFateMatch.
            if (event.getIntValue() == 1) {
                videoMode = false;
                if (dataBinding.manTopPagerView.getFateData() != null) {
                    dataBinding.manTopPagerView.getFateData().setVideo(false);
                }
            } else {
                videoMode = true;
            }
        } else if (event.getType() == 85) {
            showFilterDialog();
        } else if (event.getType() == 86) {

        }

    }

    /**
     * The dialog and its callback are created once and reused, so filter choices made in one
     * showing are still there in the next. Each call builds a new XPopup wrapper that does not
     * dismiss on outside touches.
     */
    public void showFilterDialog() {
        if (filterDialog == null) {
            filterDialog = new HomeUserFilterDialog(getContext());
            filterDialog.setCallback((filterBean, resultEmpty) -> {
                applyFilterState(filterBean, resultEmpty);
            });
        }

        new XPopup.Builder(getContext())
                .navigationBarColor(Color.BLACK)
                .dismissOnTouchOutside(Boolean.FALSE)
                .BaBBaBBbA(true)
                .AbaBB(0)
                .asCustom(filterDialog).show();

    }

    /**
     * When resultEmpty is true the button gets pink text on a pale pink background; otherwise
     * black text on light grey. The chosen filter is then broadcast as MessageEvent type 41 for
     * whichever subscriber reloads the list.
     */
    private void applyFilterState(HomeFilterBean filterBean, boolean resultEmpty) {
        if (!resultEmpty) {
            filterButton.setTextColor(Color.BLACK);
            filterButton.setBackgroundColor(Color.parseColor("#F6F6F6"));
        } else {
            filterButton.setTextColor(Color.parseColor("#FF66B0"));
            filterButton.setBackgroundColor(Color.parseColor("#FFF5F9"));
        }

        EventBusHelper.getInstance().post(new MessageEvent(41, filterBean));

    }

    /**
     * Must run before anything else in onViewCreated touches these fields. showTaskGuideBubble and
     * showMessageBubble return early while their views are still null.
     */
    public final void __bindViews(View __rootView) {

        messageLoopView = (NewMessageLoopView) __rootView.findViewById(R.id.newMessageLoopView);
        filterButton = (RadiusTextView) __rootView.findViewById(R.id.iv_filter);
        tabLayout = (CustomTabLayout) __rootView.findViewById(R.id.tabLayout);
        tvLoopView = (TVLoopView) __rootView.findViewById(R.id.tvLoopView);
        homeViewPager = (ViewPager) __rootView.findViewById(R.id.home_vp);
        taskGuideIcon = (ImageView) __rootView.findViewById(R.id.task_guide_iv);
        topView = __rootView.findViewById(R.id.topView);

        TaskBollView taskBollView = (TaskBollView) __rootView.findViewById(R.id.taskBollView);
        taskBollView.attach(this);
    }

    /**
     * 点击操作
     */
    public final void __bindClicks(View __rootView) {
        // Both clicks go through ViewClickListener rather than a plain lambda listener.
        __rootView.findViewById(R.id.iv_filter)
                .setOnClickListener(new ViewClickListener(v -> onFilterClicked(v)));
        __rootView.findViewById(R.id.task_guide_iv)
                .setOnClickListener(new ViewClickListener(v -> onTaskGuideClicked(v)));
    }

    private void onTaskGuideClicked(View v) {
        showTaskGuide();
    }

    private void onFilterClicked(View v) {
        openFilterDialog();
    }

    public void openFilterDialog() {
        showFilterDialog();
    }

    /**
     * Installs a single placeholder tab backed by a type 1 list so the pager has content before
     * topics load. It fills a local list, not the fragments field, so updateTabStyles styles
     * nothing until setTopicTabs runs.
     */
    public final void initPager() {
        //adapter
        pagerAdapter = new LazyFragmentPagerAdapter(getChildFragmentManager());
        homeViewPager.setAdapter(pagerAdapter);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(MLNearByFragment.newInstance(1));
        pagerAdapter.setFragments(fragments);
        tabLayout.setupWithPager(homeViewPager, new String[]{"推荐"});
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        __bindViews(view);
        __bindClicks(view);
        // The status bar view is set up before the floating windows and the pager are built.
        ImmersionBar.setStatusBarView(this, topView);
        showTaskGuideBubble();
        // 添加ViewPager的页面切换监听器
        homeViewPager.addOnPageChangeListener(this);
        initPager();
        // Reads the location before loadNearbyTopics so that call can use it; without a known
        // location it sends 0.0, 0.0.
        getLocation();
        presenter.loadNearbyTopics(this, latitude, longitude);
        presenter.loadHomeTop(this);

        // 懒加载（延迟设置预加载）
        homeViewPager.postDelayed(() -> homeViewPager.setOffscreenPageLimit(2), 2000);

        homeViewPager.setCurrentItem(0);
        refreshSearch();

        dataBinding.ivSearch.setOnClickListener(view1 -> onSearchClicked(view1));
        // The ticker's timestamp string goes with the request so the presenter can ask for entries
        // relative to what is already shown.
        presenter.loadTvList(getActivity(), tvLoopView.getTimestampStr());
        showMessageBubble();
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        // 动态获取并设置相应数值的 LayoutParams
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) dataBinding.vPlaceholder.getLayoutParams();
        // The placeholder is sized to the status bar so that, once shown, content below the
        // collapsed app bar sits under the bar.
        params.height = statusBarHeight;
        dataBinding.vPlaceholder.setLayoutParams(params);

        // The placeholder appears once the app bar has scrolled within a status bar height of
        // fully collapsed. For example, a total range of 600 px and a status bar of 60 px give
        // 540, so an offset of -540 or beyond shows it. The range is cached on first use; if it
        // works out to 0 it is recomputed on every call.
        dataBinding.appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (appBarScrollRange == 0) {
                    appBarScrollRange = appBarLayout.getTotalScrollRange() - statusBarHeight;
                }
                if (Math.abs(verticalOffset) >= appBarScrollRange) {
                    // Visibility is only changed when it differs, since this callback fires on
                    // every scroll frame.
                    if (dataBinding.vPlaceholder.getVisibility() != View.VISIBLE) {
                        dataBinding.vPlaceholder.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (dataBinding.vPlaceholder.getVisibility() != View.GONE) {
                        dataBinding.vPlaceholder.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    public final void refreshSearch() {
    }

    private void onSearchClicked(View view) {
        Context context = getContext();
        SearchActivity.launch(context);
    }


    @Override
    public void showHomeTops(final ArrayList<HomeTop> homeTops) {
        // A null list hides the pager and returns. An empty list also hides it but still passes an
        // empty page list to setData.
        if (homeTops == null || homeTops.isEmpty()) {
            dataBinding.manTopPagerView.setVisibility(View.GONE);
        } else {
            dataBinding.manTopPagerView.setVisibility(View.VISIBLE);
        }
        if (homeTops == null) {
            return;
        }
        for (int i = 0; i < homeTops.size(); i++) {
            HomeTop homeTop = homeTops.get(i);
            // The fate data already held by the pager is carried onto the refreshed video_match
            // entry so a reload does not drop it.
            if (homeTop.getKey().equals("video_match") && dataBinding.manTopPagerView.getFateData() != null) {
                homeTop.setFateData(dataBinding.manTopPagerView.getFateData());
            }
        }
        ArrayList<HomeTop> rows = homeTops;
        // Entries are split by CommonUtils.partition with size 4, and each chunk becomes one
        // HomeTopBean page of the top pager.
        ArrayList<ArrayList<HomeTop>> partitions = CommonUtils.partition(rows, 4);
        ArrayList<HomeTopBean> lists = new ArrayList<>();
        for (int i = 0; i < partitions.size(); i++) {
            ArrayList<HomeTop> list = partitions.get(i);
            HomeTopBean bean = new HomeTopBean();
            bean.setList(list);
            lists.add(bean);
        }
        Log.d(logTag, "getHomeTopList: " + lists.size());
        dataBinding.manTopPagerView.setData(lists);
    }

    @Override
    public void showTopics(TopicResponse response) {
        setTopicTabs(response);
    }

    @Override
    public void showFateMatch(FateMatchResponse response) {
        // The current video mode is applied before the data reaches the pager, so a toggle from
        // event 169 shows up on the next load.
        response.setVideo(videoMode);
        dataBinding.manTopPagerView.updateFateData(response);

    }

    /**
     * Rebuilds every tab from the response. Null or empty input falls back to two fixed tabs with
     * ids 1 and 4. Otherwise each server tab adds a fragment, title and id in the same order. Ids
     * 5 and 6 are dropped for users who are not men and otherwise get a BeautyMaleUserFragment.
     * The last tab flagged selected wins, and its index counts only kept tabs. For example, ids
     * [1, 5, 2] with 2 selected for a non-male user give tabIds [1, 2] and tabSelectIndex 1.
     */
    public final void setTopicTabs(TopicResponse response) {
        int tabSelectIndex = 0;
        tabIds.clear();
        fragments.clear();
        if (response == null || response.getHomeTabs() == null || response.getHomeTabs().isEmpty()) {
            //显示固定的tab
            tabTitleArray = new String[2];
            tabTitleArray[0] = "推荐";
            tabTitleArray[1] = "新人";
            MLNearByFragment nearByFragment = MLNearByFragment.newInstance(1);
            MLNearByFragment nearByFragment1 = MLNearByFragment.newInstance(4);
            fragments.add(nearByFragment);
            fragments.add(nearByFragment1);
            tabIds.add(1);
            tabIds.add(4);
            tabTitles.put(0, "推荐tab");
            tabTitles.put(1, "新人tab");
            recommendTabId = 1;
        } else {
            List<String> tabTitleList = new ArrayList<>();
            for (int i = 0; i < response.getHomeTabs().size(); i++) {
                int id = response.getHomeTabs().get(i).getId();
                boolean select = response.getHomeTabs().get(i).isSelected();
                if (id == 5 || id == 6) {
                    if (!UserInfo.getInstance().isMan()) {
                        continue;
                    }
                }
                // After the continue above, this is true for every id 5 or 6 that reaches here.
                if ((id == 5 || id == 6) && UserInfo.getInstance().isMan()) {
                    BeautyMaleUserFragment userFragment = BeautyMaleUserFragment.Companion.newInstance(id);
                    fragments.add(userFragment);
                } else {
                    MLNearByFragment fragment = MLNearByFragment.newInstance(response.getHomeTabs().get(i).getId());
                    fragments.add(fragment);
                }
                tabTitleList.add(response.getHomeTabs().get(i).getRemake());
                tabIds.add(id);
                if (select) {
                    // tabIds already holds this tab, so size minus one is its pager position.
                    tabSelectIndex = tabIds.size() - 1;
                }
                // tabTitles maps the pager position to the analytics label reported in
                // updateTabStyles. Ids without a case here get no label.
                if (id == 1) {
                    tabTitles.put(tabIds.size() - 1, "推荐tab");
                    recommendTabId = id;
                }
                if (id == 2) {
                    tabTitles.put(tabIds.size() - 1, "附近tab");
                }
                if (id == 4) {
                    tabTitles.put(tabIds.size() - 1, "新人tab");
                }
                if (id == 3) {
                    tabTitles.put(tabIds.size() - 1, "优质tab");
                }
            }
            tabTitleArray = tabTitleList.toArray(new String[0]);
        }
        // The tab about to be selected decides, since currentTabId is only reassigned below and,
        // being static, can carry over from an earlier instance of this fragment.
        if (recommendTabId == tabIds.get(tabSelectIndex) && UserInfo.getInstance().isMan()) {
            dataBinding.ivFilter.setVisibility(View.VISIBLE);
        } else {
            dataBinding.ivFilter.setVisibility(View.GONE);
        }
        // The adapter gets the new fragments before the tab strip is bound and notified, so the
        // tabs read the updated page count.
        pagerAdapter.setFragments(fragments);
        tabLayout.setupWithPager(homeViewPager, tabTitleArray);
        pagerAdapter.notifyDataSetChanged();
        // Moving to the current page fires no onPageSelected, so the styling and currentTabId are
        // also set directly below.
        homeViewPager.setCurrentItem(tabSelectIndex);
        // tabIds must have an entry at tabSelectIndex. tabSelectIndex is the pager position of
        // the tab whose selected flag was set, or 0 if none was set.
        currentTabId = tabIds.get(tabSelectIndex);
        updateTabStyles(tabSelectIndex);
    }

    @Override
    public void showEmptyState() {
        // The timer is registered from the UI thread.
        ThreadUtils.runOnUiThread(() -> {
            startTvTimer();
        });
    }


    private void startTvTimer() {
        // When the home_tv timer ends, the ticker list is reloaded with the view's current
        // timestamp. The reload is skipped if the fragment has lost its activity or the ticker
        // view is gone.
        TimerDispatchHelper.getInstance().addTimer("home_tv", 60, new TimerDispatchHelper.OnTimerDispatchListener() {
            @Override
            public void onExecution(String name, int second) {

            }

            @Override
            public void onTimeEnd(String name) {
                if (name.equals("home_tv")) {
                    if (getActivity() == null) {
                        return;
                    }
                    if (dataBinding.tvLoopView != null) {
                        presenter.loadTvList(ManHomeFragment.this, dataBinding.tvLoopView.getTimestampStr());
                    }
                }
            }
        });
    }

    //显示礼物飘屏
    @Override
    public void showGiftTv(List<TvLoopResponse.GiftTvListBean> tvBeans, boolean isAll) {
        // isAll replaces the ticker contents; otherwise the new entries are appended to those
        // already shown.
        if (isAll) {
            tvLoopView.setData(getActivity(), tvBeans);
        } else {
            tvLoopView.addData(tvBeans);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fate match data is reloaded on every resume, so returning to the screen refreshes the
        // top pager card.
        presenter.loadFateMatch(this);
    }

    /**
     * Called from the task dialog's callback. It hides the icon and the task window on the UI
     * thread and needs taskGuideWindow to have been built.
     */
    private void hideTaskGuideIcon() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                taskGuideIcon.setVisibility(View.GONE);
                taskGuideWindow.hide();
            }
        });
    }

    public void openRecharge() {
        startActivity(RechargeActivity.newIntent(getContext()));
    }

    public final void showTaskGuideBubble() {
        if (taskGuideIcon == null) {
            return;
        }
        // The window is sized to the screen width less 75 dp, and to 68 percent of the screen
        // height less the navigation bar when it is visible. For example, a 2340 px tall screen
        // with a 126 px bar gives (int)(2340 × 0.68) = 1591, then 1591 − 126 = 1465.
        taskGuideWindow = new FloatWindow.Builder(getContext(), taskGuideIcon)
                .setDraggable(false)
                .setSnapToEdge(true)
                .setFixedPosition(false)
                .setSize(ScreenUtils.getScreenWidth() - AutoSizeUtils.dp2px(getActivity(), 75), (int) (ScreenUtils.getScreenHeight() * 0.68) - (BarUtils.isNavBarVisible(getActivity()) ? BarUtils.getNavBarHeight() : 0))
                .build();
        taskGuideWindow.showWindow();
    }

    public final void showMessageBubble() {
        if (messageLoopView == null || getActivity() == null) {
            return;
        }
        // Same construction as the task window, but width less 151 dp and 78 percent of the
        // height.
        messageWindow = new FloatWindow.Builder(getContext(), messageLoopView)
                .setDraggable(false)
                .setSnapToEdge(true)
                .setFixedPosition(false)
                .setSize(ScreenUtils.getScreenWidth() - AutoSizeUtils.dp2px(getActivity(), 151), (int) (ScreenUtils.getScreenHeight() * 0.78) - (BarUtils.isNavBarVisible(getActivity()) ? BarUtils.getNavBarHeight() : 0))
                .build();
        messageWindow.showWindow();
    }

    /**
     * Selected tab text is 20 and bold, others 15 and normal. The tab strip must have at least
     * fragments.size() tabs. The analytics label comes from tabTitles and is null for a position
     * that never received one.
     */
    public final void updateTabStyles(int position) {
        for (int i = 0; i < fragments.size(); i++) {
            // 获取当前Tab的TextView
            TextView tabTextView = tabLayout.getTabTextView(i);
            if (position == i) {
                // 如果当前Tab是选中状态，设置为加粗
                tabTextView.setTextSize(20);
                tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                // 如果当前Tab不是选中状态，取消加粗
                tabTextView.setTextSize(15);
                tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
        ChannelHelper.getInstance().reportEvent(getContext(), YouMengtEventProvider.HOMEPAGE_TAB, "", "", "show", tabTitles.get(position));
    }

    public final void getLocation() {
        // The last location is read up to three times; when it is absent the previous coordinates
        // are kept.
        if (LocationHelper.getLastTencentLocation() != null) {
            latitude = LocationHelper.getLastTencentLocation().getLatitude();
            longitude = LocationHelper.getLastTencentLocation().getLongitude();
        }

    }

    /**
     * 监听页面切换事件
     */
    @Override
    public void onPageSelected(int position) {
        // Guards against positions past the tab list; in that case currentTabId keeps its previous
        // value.
        if (tabIds.size() > position) {
            currentTabId = (tabIds.get(position));
        }
        // Stops before restyling while the tab strip has no tabs, so the filter button and the
        // analytics below are skipped too.
        if (dataBinding.tabLayout.tabs == null) {
            return;
        }
        updateTabStyles(position);
        // Here the button becomes INVISIBLE, keeping its layout space, while setTopicTabs uses
        // GONE on the same view.
        if (currentTabId == recommendTabId && UserInfo.getInstance().isMan()) {
            filterButton.setVisibility(View.VISIBLE);
        } else {
            filterButton.setVisibility(View.INVISIBLE);
        }
        // Leaving the first page closes an open filter dialog by wrapping the same instance in a
        // new XPopup builder and dismissing it.
        if (position != 0) {
            if (filterDialog != null) {
                if (filterDialog.isShow()) {
                    new XPopup.Builder(getContext())
                            .navigationBarColor(Color.BLACK)
                            .BaBBaBBbA(true)
                            .AbaBB(0)
                            .asCustom(filterDialog)
                            .dismiss();
                }
            }
        }
        // Any voice playback is stopped on every page switch.
        AudioPlayer.getInstance().stopPlay();
        if (currentTabId == 5) {
            PointReporter.instance.recordSimpleResultEvent("pretty_tag_click");
        }
        if (currentTabId == 6) {
            PointReporter.instance.recordSimpleResultEvent("special_offer_click");
        }

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 不需要在这里处理滑动状态
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback also stops when the fragment pauses.
        AudioPlayer.getInstance().stopPlay();
    }

    /**
     * Sticky, so an announcement posted before this fragment registered is still delivered. A
     * notice is kept only when its comma-separated popup positions include 1 once one leading and
     * one trailing comma are removed. For example, ",1,3," becomes "1,3", which gives ["1", "3"]
     * and is kept. An empty position string is skipped. A non-empty result queues one dialog under
     * HomeActivity in PopManager instead of showing it directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onAnnouncementStickyEvent(AnnouncementResponse response) {
        List<AnnouncementResponse.Announcement> systemNoticeList = response.getSystemNotices();
        List<AnnouncementResponse.Announcement> filterSystemNoticeList = new ArrayList<>();
        for (int i = 0; i < systemNoticeList.size(); i++) {
            AnnouncementResponse.Announcement announcement = systemNoticeList.get(i);
            String filterKey = announcement.getPopupPositions();
            if (filterKey.startsWith(",")) {
                filterKey = filterKey.substring(1, filterKey.length());
            }
            if (filterKey.endsWith(",")) {
                filterKey = filterKey.substring(0, filterKey.length() - 1);
            }
            if (TextUtils.isEmpty(filterKey)) {
                continue;
            }
            List<String> filterKeyList = Arrays.asList(filterKey.split(","));
            if (filterKeyList == null) {
                continue;
            }
            if (!filterKeyList.contains("1")) {
                continue;
            }
            filterSystemNoticeList.add(announcement);
        }
        if (!filterSystemNoticeList.isEmpty()) {
            AnnouncementDialog dialog = new AnnouncementDialog(requireContext());
            dialog.setList(systemNoticeList);
            dialog.observeLifecycle(this);
            dialog.setPagePosition("1");
            PopManager.Companion.getInstance().addPop("HomeActivity", dialog);
        }
    }

    @Override
    public void showBanners(List<BannerBean> bannerList) {
        // A null or empty list hides the banner; otherwise the banner is shown with the new data.
        if (bannerList != null && !bannerList.isEmpty()) {
            dataBinding.bannerView.setVisibility(View.VISIBLE);
            dataBinding.bannerView.setData(bannerList);
        } else {
            dataBinding.bannerView.setVisibility(View.GONE);
        }
    }


    @Override
    public void showTasks(TaskResponse response) {
        // The icon only shows when there are tasks, but a new dialog is built on every call, even
        // from a null response.
        if (response == null || response.getOpaTasks() == null || response.getOpaTasks().isEmpty()) {
            taskGuideIcon.setVisibility(View.GONE);
        } else {
            taskGuideIcon.setVisibility(View.VISIBLE);
        }
        taskGuideDialog = new TaskGuideDialog();
        taskGuideDialog.setTaskResponse(response);
        taskGuideDialog.setCallback(() -> {
            hideTaskGuideIcon();
        });
    }

    public void showTaskGuide() {
        // Nothing opens unless CommonUtils.checkRealNameAndCertified passes. A dialog that is
        // already visible is not shown a second time.
        if (!CommonUtils.checkRealNameAndCertified(getContext()))
            return;
        if (taskGuideDialog != null && !taskGuideDialog.isVisible()) {
            taskGuideDialog.show(getChildFragmentManager(), "task_guide");
        }
    }

    /**
     * Together with getSizeInDp, this gives AutoSize the same 375 dp width base that onCreateView
     * converts to.
     */
    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    @Override
    public float getSizeInDp() {
        return 375;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding the fragment destroys both floating windows. Showing it again re-shows them with
        // their views, and the message window only while bubblesEnabled is true.
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (messageWindow != null) {
                messageWindow.destroy();
                messageWindow.hide();
            }
            if (taskGuideWindow != null) {
                taskGuideWindow.destroy();
                taskGuideWindow.hide();
            }
        } else {
            if (messageWindow != null && bubblesEnabled) {
                messageWindow.show(messageLoopView);
                messageWindow.showWindow();
            }
            if (taskGuideWindow != null) {
                taskGuideWindow.show(taskGuideIcon);
                taskGuideWindow.showWindow();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The windows are nulled after destroy, so event handlers that run later find null and
        // return early.
        if (messageWindow != null) {
            messageWindow.destroy();
            messageWindow = null;
        }
        if (taskGuideWindow != null) {
            taskGuideWindow.destroy();
            taskGuideWindow = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (messageWindow != null) {
            messageWindow.destroy();
            messageWindow = null;
        }
        if (taskGuideWindow != null) {
            taskGuideWindow.destroy();
            taskGuideWindow = null;
        }
        // The ticker timer is only removed here, so it keeps running across onDestroyView until
        // the fragment itself is destroyed.
        TimerDispatchHelper.getInstance().removeTimer("home_tv");
        if (taskGuideDialog != null) {
            taskGuideDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onFragmentResume() {
        // Adds nothing to the base class behaviour.
        super.onFragmentResume();
    }
}
