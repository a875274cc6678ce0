/*
 * Hosts the messages screen: a pager of three child pages with a styled tab strip, plus a banner
 * carousel in a floating window, a sort menu, a greeting button and an optional animated icon. All
 * setup happens once in onViewCreated. It binds views and clicks, wires the pager, and starts the
 * banner, icon and activity requests. Coordination with other screens goes through event bus
 * MessageEvents identified by integer types: page changes post type 94, sort choices post type 90,
 * and onMessageEvent reacts by switching pages, showing badges, resetting the sort or starting and
 * stopping the conversation_time timer. The shared sortType field ties the sort menu to that
 * timer, whose tick resets the sort to 1. Presenter callbacks such as showFlirtResult and
 * showBanners turn results into dialogs and the carousel.
 */
package com.zy.gamapp.ui.chat.conversationfragment;

import messagestab.ConversationTimerListener;
import messagestab.FragmentConfirmListener;
import messagestab.HomePresenter;
import messagestab.HomeView;

import floatwindow.FloatWindow;

import eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import click.DebounceClickListener;

import android.content.Intent;
import android.graphics.Color;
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
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.functions.Function1;

import app.config5.RechargeConfig;

import msgview.MsgViewUtils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.flyco.tablayout.widget.MsgView;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.utils.DoubleClickUtils;
import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;
import com.zy.banner.Banner;
import com.youth.banner.transformer.AlphaPageTransformer;
import com.zy.gamapp.ConversationFragmentDataBinding;
import com.zy.gamapp.R;
import com.zy.gamapp.base.EmptyResponseObserver;
import com.zy.gamapp.base.GamResponseObserver;
import com.zy.gamapp.base.BaseFragment;
import com.zy.gamapp.base.ViewClickListener;
import com.zy.gamapp.business.PriviegeJump;
import com.zy.gamapp.dialogs.IndexListener;
import com.zy.gamapp.dialogs.BaseBottomPopup;
import com.zy.gamapp.dialogs.BaseProfileDialog;
import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.ConversationManageDialog;
import com.zy.gamapp.dialogs.DeleteDialog;
import com.zy.gamapp.family.Router;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.helper.GuideHelper;
import com.zy.gamapp.model.responseBean.AnnouncementResponse;
import com.zy.gamapp.model.responseBean.BannerBean;
import com.zy.gamapp.model.responseBean.FlirtResponse;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.network.model.GamResponse;
import com.zy.gamapp.pvp.ChatViewModel;
import com.zy.gamapp.ui.ImageBannerAdapter;
import com.zy.gamapp.ui.adapter.LazyFragmentPagerAdapter0;
import com.zy.gamapp.ui.chat.conversation.CallRecordFragment;
import com.zy.gamapp.ui.chat.conversation.ConversationManagerActivity;
import com.zy.gamapp.ui.chat.conversation.ExposureActivity;
import com.zy.gamapp.ui.chat.conversation.FateFragment;
import com.zy.gamapp.ui.chat.conversation.NewConversationFragment;
import com.zy.gamapp.ui.chat.conversation.SearchActivity;
import com.zy.gamapp.ui.chat.greet.GreetManDialog;
import com.zy.gamapp.ui.chat.greet.GreetWomenDialog;
import com.zy.gamapp.ui.home.HomeActivity;
import com.zy.gamapp.ui.home.announcement.AnnouncementDialog;
import com.zy.gamapp.ui.home.editprofile.NewEditProfileActivity;
import com.zy.gamapp.ui.mine.setting.NotificationSettingActivity;
import com.zy.gamapp.ui.mine.web.WebActivity;
import com.zy.gamapp.utils.PointReporter;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.widgets.CustomTabLayout;
import com.zy.gamlib.base.popmanager.PopManager;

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

public class ConversationFragment extends BaseFragment<ConversationFragmentDataBinding, HomePresenter> implements HomeView, CustomAdapt {
    /**
     * This field and the other view fields below are filled by __bindViews from the root view, so
     * they are null until onViewCreated runs.
     */
    public ViewPager viewPager;
    public ImageView sortIcon;
    public ImageView sayHelloImg;
    public ImageView clearUnreadIcon;
    public CustomTabLayout tabLayout;
    /**
     * Created lazily by getChatViewModel; it stays null while the fragment is not added, and
     * callers then skip their request.
     */
    public ChatViewModel chatViewModel;

    /**
     * Built once by showFloatWindow for the first non-empty banner list and reused afterwards; it
     * is non-null whenever banners is non-null.
     */
    public FloatWindow floatWindow;
    public View topView;
    /**
     * Last page reported by onPageSelected, 0 until the user changes page; onMoreClick uses it to
     * choose between the clear-records dialog on page 2 and the bottom menu.
     */
    public int pageIndex = 0;
    /**
     * Set only from a non-empty list in showBanners; onFragmentResume treats non-null here as the
     * sign that the float window exists.
     */
    public List<BannerBean> banners;
    /**
     * Reused across greeting rounds: showFlirtResult clears it and refills it from each response
     * before handing it to a dialog.
     */
    public List<FlirtResponse.UserFates> userFateList = new ArrayList<>();
    /**
     * Only one sort dialog is held at a time; showSortMenu destroys the previous one before
     * creating the next.
     */
    public ConversationManageDialog manageDialog;
    /**
     * The last event this fragment re-posted as sticky; because the handler is itself a sticky
     * subscriber, the re-post is delivered back, and this reference lets onMessageEvent skip it by
     * identity.
     */
    private MessageEvent repostedEvent;
    /**
     * Posts a type 45 event with no payload; showMarkAllReadDialog passes it as the confirm
     * callback.
     */
    public static void sendMarkAllReadEvent() {
        EventBusHelper.getInstance().post(new MessageEvent(45));
    }

    private void onSayHelloClick(View view) {
        checkAndSayHello();
    }

    private void onSortClick(View view) {
        showSortMenu();
    }

    
    /**
     * Runs after the user confirms clearing call records; asks the presenter to delete them, with
     * this fragment as the view.
     */
    private void loadPresenterData() {
        presenter.deleteCallRecords(this);
    }

    // Called by the conversation timer: resets the sort order and notifies the list
    private void onConversationTimer(String s) {
        resetSortType();
        // Type 90 with value 1 is the same event the sort menu posts when position 1 is chosen, so
        // listeners return to the default order.
        EventBusHelper.getInstance().post(new MessageEvent(90, 1));
    }

    // Entry points for the listener classes of the presenter package
    public static void onClearRecordsConfirmed(ConversationFragment fragment) {
        fragment.loadPresenterData();
    }

    public static void onConversationTimerTick(ConversationFragment fragment, String s) {
        fragment.onConversationTimer(s);
    }
    
    /**
     * Positions are 0-based indices of the two-item bottom menu from onMoreClick, unlike the codes
     * of onMoreItemSelected, which start at 1; any other position is ignored.
     */
    private void onPopupItemSelected(int position) {
        // Handle popup menu click based on position
        if (position == 0) {
            showMarkAllReadDialog();
        } else if (position == 1) {
            ConversationManagerActivity.start(getContext(), 0);
        }
    }
    
    /**
     * Routes on the redirect URL, checked in order: empty does nothing, two fixed keywords open
     * the recharge or VIP dialog, a value starting with http (https included) opens a web page,
     * and a value CommonUtils accepts as an activity class name starts that activity; anything
     * else is ignored.
     */
    private void onBannerClick(Object item, int position, View view) {
        BannerBean banner = (BannerBean) item;
        if (TextUtils.isEmpty(banner.getRedirectUrl())) {
            return;
        }
        if (banner.getRedirectUrl().equals("recharge_dialog")) {
            DialogHelper.getInstance().showRechargeDialog(getContext(), RechargeConfig.INSTANCE.getRechargeType(),
                    RechargeConfig.INSTANCE.getRechargeFrom());
            return;
        }
        if (banner.getRedirectUrl().equals("buy_vip_dialog")) {
            DialogHelper.getInstance().showBuyVipDialog(getContext(), "");
            return;
        }
        if (banner.getRedirectUrl().startsWith("http")) {
            // The web page receives the current user id under the key myUid as post data.
            Map<String, String> postData = new HashMap<>();
            postData.put("myUid", UserInfo.getInstance().getUserId());
            WebUrls.openWebPage(getContext(), banner.getRedirectUrl(), banner.getTitle(), "banner", postData);
        } else if (CommonUtils.isActivityClassName(banner.getRedirectUrl())) {
            CommonUtils.startNewTaskActivity(getContext(), banner.getRedirectUrl());
        }
    }
    
    /**
     * Child pages in tab order: index 0 is the conversation list, 1 a FateFragment and 2 the call
     * records. Filled by initFragments; updateTabStyle loops over its size.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Matched to fragments by index, so both must keep the same length and order.
     */
    public String[] titles = new String[]{"消息", "关系", "来电"};

    /**
     * Guards onViewCreated so its setup runs only once per fragment instance.
     */
    public boolean initialized = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A later onViewCreated on the same instance returns here without rebinding views, adding
        // fragments or registering listeners again.
        if (initialized) {
            return;
        }
        initialized = true;
        __bindViews(view);
        __bindClicks(view);
        // Lets the immersion-bar library size topView to the status bar so the content below it is
        // not covered.
        ImmersionBar.setStatusBarView(this, topView);
        // Fragments must exist before the adapter is built from the list and before setViewPager
        // pairs them with titles.
        initFragments();
        viewPager.setAdapter(new LazyFragmentPagerAdapter0(getChildFragmentManager(), fragments));
        // A limit of 2 with three pages keeps every page alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(viewPager, titles);
        viewPager.setCurrentItem(0);
        // Added after setCurrentItem(0), so the initial page fires no selection; the code after
        // this block applies page 0's state by hand.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Example: selecting page 2 first takes the else branch (selectedTab 5, icons
                // hidden, type 94 with 1), then the second check overrides selectedTab to 6, hides
                // the tab badge and posts type 53.
                pageIndex = position;
                if (position == 0) {
                    HomeActivity.selectedTab = 2;
                    sortIcon.setVisibility(View.VISIBLE);
                    // The greeting button appears only when this flag is stored as true; SPUtils
                    // returns false when the key is absent.
                    if (SPUtils.getInstance().getBoolean("sp_show_conversation_greet_fun")) {
                        sayHelloImg.setVisibility(View.VISIBLE);
                    }
                    EventBusHelper.getInstance().post(new MessageEvent(94, 0));
                }else {
                    HomeActivity.selectedTab = 5;
                    sortIcon.setVisibility(View.GONE);
                    sayHelloImg.setVisibility(View.GONE);
                    EventBusHelper.getInstance().post(new MessageEvent(94, 1));
                }
                if (position == 2) {
                    HomeActivity.selectedTab = 6;
                    tabLayout.hideMsg(2);
                    sortIcon.setVisibility(View.GONE);
                    EventBusHelper.getInstance().postEvent(new MessageEvent(53));
                }
                updateTabStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        
        // Repeats page 0's visibility rules because no page-selected call happens for the initial
        // page.
        if (SPUtils.getInstance().getBoolean("sp_show_conversation_greet_fun")) {
            sayHelloImg.setVisibility(View.VISIBLE);
        }
        sortIcon.setVisibility(View.VISIBLE);
        updateTabStyle(0);
        showClearGuideIfNeeded();
        // Read from a preference store keyed by the current user id, so each account keeps its own
        // value.
        showOnline = SPUtils.getInstance(UserInfo.getInstance().getUserId())
                .getBoolean("SP_SHOW_ONLINE");
        onOnlineDataRefreshed();
        dataBinding.taskBollView.attach(this);
        presenter.loadBanners(this, 41);

        // Both requests return early when no ChatViewModel can be obtained.
        loadLotteryIcon();
        loadActivityCheck();
    }

    /**
     * Asks the view model for a privilege entry; only a successful response with a non-empty icon
     * URL shows the animated icon, and otherwise the container keeps its layout visibility.
     */
    public final void loadLotteryIcon() {
        ChatViewModel vm = getChatViewModel();
        if (vm == null) {
            return;
        }
        vm.getPrivilegeActive(new GamResponseObserver<PriviegeJump>(this) {
            @Override
            public void onSuccessful(@NonNull GamResponse<PriviegeJump> response) {
                if (response.isSuccessful()) {
                    PriviegeJump jump = response.getData();
                    if (jump != null && !TextUtils.isEmpty(jump.getIconUrl())) {
                        dataBinding.lottieViewContainer.setVisibility(View.VISIBLE);

                        dataBinding.lottieAnimView.setAnimationFromUrl(jump.getIconUrl());
                        // Jumps to the last frame so the icon shows its final state until playback
                        // starts one second later.
                        dataBinding.lottieAnimView.setFrame((int) dataBinding.lottieAnimView.getMaxFrame());
                        dataBinding.lottieAnimView.postDelayed(()->startLottieAnim(), 1000);

                        // Clicks are debounced with a 500 window before routing with the entry's
                        // jump type, task id and jump URL.
                        dataBinding.lottieViewContainer.setOnClickListener(new DebounceClickListener(500, new Function1<View, Unit>() {
                            @Override
                            public Unit invoke(View view) {
                                Router.INSTANCE.dailyTaskJump(jump.getJumpType(), jump.getTaskId0(), jump.getJumpUrl());
                                return null;
                            }
                        }));
                    }
                }
            }

            private void startLottieAnim() {
                dataBinding.lottieAnimView.playAnimation();
            }
        });
    }

    /**
     * Fires the activity check and hands the result to an empty observer; returns at once when no
     * view model is available.
     */
    public final void loadActivityCheck() {
        ChatViewModel vm = getChatViewModel();
        if (vm == null) {
            return;
        }
        vm.activityCheck(new EmptyResponseObserver<>(this));
    }

    /**
     * Adds the three pages in the order titles expects; a second call would append another set,
     * which the initialized flag in onViewCreated prevents.
     */
    public final void initFragments() {
        FateFragment fateFragment = new FateFragment();
        CallRecordFragment callRecordFragment = new CallRecordFragment();
        fragments.add(NewConversationFragment.newInstance());
        fragments.add(fateFragment);
        fragments.add(callRecordFragment);
    }
    
    /**
     * Shows the centered clear guide once: the flag is written right after showing, so later calls
     * stop at the first check.
     */
    public void showClearGuideIfNeeded() {
        if (SPUtils.getInstance().getBoolean("sp_first_clear_conversation_guide")) {
            return;
        }
        GuideHelper.getInstance().showFragmentCenterGuide(this, R.mipmap.zentetec_ic_beginner_guide6, "clear");
        SPUtils.getInstance().put("sp_first_clear_conversation_guide", true);
    }
    
    /**
     * Builds the window on first use and shows it on every call, so repeat calls re-show the same
     * window rather than creating another.
     */
    public final void showFloatWindow() {
        if (floatWindow == null) {
            // Attached to the banner container, not draggable, snapped to the edge and not shown
            // automatically. The width is the screen width minus 94 dp, and the height is 47% of
            // the screen height, truncated: on a 1080 x 2340 screen where 94 dp is 282 px, that
            // gives 798 x 1099.
            floatWindow = new FloatWindow.Builder(getContext(), dataBinding.flBanner)
                    .setDraggable(false)
                    .setSnapToEdge(true)
                    .setAutoShow(false)
                    .setNotFocusable(false)
                    .setSize(ScreenUtils.getScreenWidth() - AutoSizeUtils.dp2px(getActivity(), 94f),
                            (int)(ScreenUtils.getScreenHeight()*0.47))
                    .build();
        }
        floatWindow.showWindow();
    }

    /**
     * Stops the greeting flow with a prompt to fill in the profile; its confirm action opens the
     * profile editor through openEditProfile.
     */
    public void showIncompleteProfileDialog() {
        String description = "使用缘分搭讪前需要至少完成9项个人资料内容的填写哟";
        BaseProfileDialog baseProfileDialog = new BaseProfileDialog(getContext())
                .setTitle("去填写")
                .setDescription(description)
                .setTextSize(13)
                .setMargins(24, 24, 24, 16)
                .setTextColor(Color.parseColor("#99141414"))
                .setTitleBold(true)
                .setConfirmText("完善资料").setListener(() -> {
                    openEditProfile();
                });
        new XPopup.Builder(getContext())
                .asCustom(baseProfileDialog)
                .show();
    }
    private void openEditProfile() {
        Intent intent = NewEditProfileActivity.createEmptyIntent(getContext());
        startActivity(intent);
    }

    @Override
    public void showFlirtResult(FlirtResponse response) {
        // When base data is not 1 and isMan is false, the profile prompt replaces the greeting
        // dialog; a men account continues whatever the base data.
        if (response.getBaseData() != 1) {
            if (!UserInfo.getInstance().isMan()) {
                showIncompleteProfileDialog();
                return;
            }
        }
        List<FlirtResponse.UserFates> list = response.getUserFates();
        userFateList.clear();
        // A null list leaves userFateList empty rather than failing.
        if (list != null) {
            userFateList.addAll(list);
        }
        // The men's dialog also receives the free greeting count, while the other dialog gets only
        // the list; both are shown with the same tag on the child fragment manager.
        if (UserInfo.getInstance().isMan()) {
            GreetManDialog dialog = new GreetManDialog();
            dialog.updateUserFates(userFateList, response.getSayHelloFreeCount());
            dialog.show(getChildFragmentManager(), "sayhello");
        } else {
            GreetWomenDialog dialog = new GreetWomenDialog();
            dialog.updateFates(userFateList);
            dialog.show(getChildFragmentManager(), "sayhello");
        }
    }

    @Override
    public void showBanners(List<BannerBean> data) {
        // Null or empty results keep the previous banners and leave the carousel and float window
        // untouched.
        if (data == null || data.isEmpty()) {
            return;
        }
        banners = data;
        // The float window is built before the carousel is filled, which is why banners being
        // non-null guarantees floatWindow in onFragmentResume.
        showFloatWindow();
        dataBinding.flBanner.setVisibility(View.VISIBLE);
        Banner banner = dataBinding.banner;
        // Pages advance every 3000 ms with a half-alpha fade, and the gallery effect uses 5 dp on
        // both sides.
        banner.setLoopTime(3000L);
        banner.setPageTransformer(new AlphaPageTransformer(0.5f));
        banner.setBannerGalleryEffect(AutoSizeUtils.dp2px(getContext(), 5), AutoSizeUtils.dp2px(getContext(), 5));
        banner.setIndicator(dataBinding.indicator, false);
        banner.setAdapter(new ImageBannerAdapter(data));
        banner.setOnBannerListener((item, position, view) -> onBannerClick(item, position, view));
    }

    /**
     * The real-name and certification check runs first; then a repeat tap within 400 ms is
     * dropped, so only one match request goes out.
     */
    public void checkAndSayHello() {
        if (!CommonUtils.checkRealNameAndCertified(getContext())) {
            return;
        }
        if (!DoubleClickUtils.isFastDoubleClickL(400)) {
            presenter.loadFlirtMatch(this);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Records the page event each time the view is created, before the layout is inflated.
        PointReporter.instance.recordSimpleEvent("messagepage");
        if (getActivity() != null) {
            // Converts density against a 375 dp design width, matching getSizeInDp and
            // isBaseOnWidth.
            AutoSize.autoConvertDensity(getActivity(), 375, true);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    /**
     * Codes come from the sort dialog's onPositionSelected and start at 1. Items 5 and 6 first
     * require the model-enabled and certification check, and any other code does nothing.
     */
    public final void onMoreItemSelected(int item) {
        if (item == 1) {
            showMarkAllReadDialog();
        } else if (item == 2) {
            ConversationManagerActivity.start(getContext(), 0);
        } else if (item == 3) {
            startActivity(NotificationSettingActivity.getStartIntent(getActivity()));
        } else if (item == 4) {
            SearchActivity.launch(getActivity());
        } else if (item == 5) {
            if (!CommonUtils.checkModelEnabledAndCertified(getActivity())) {
                return;
            }
            startActivity(new Intent(requireActivity(), ExposureActivity.class));
        } else if (item == 6) {
            if (!CommonUtils.checkModelEnabledAndCertified(getActivity())) {
                return;
            }
            WebActivity.start(getActivity(), WebUrls.buildCommonUrl(WebUrls.tollSettingUrl), "收费设置");
        }
    }

    public void onMoreClick() {
        // Taps within 200 ms are ignored, and nothing happens once the fragment has no context.
        if (DoubleClickUtils.isFastDoubleClickL(200)) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        // On the call-records page this offers clearing all records instead of the two-item menu.
        if (pageIndex == 2) {
            showClearRecordsDialog();
        } else {
            BaseBottomPopup bottomPopup = new BaseBottomPopup(getContext());
            List<String> list = new ArrayList<>();
            list.add("一键已读");
            list.add("会话管理");
            bottomPopup.setList(list);
            bottomPopup.setClickPosition(-1);
            bottomPopup.setBottomPopupItemClickListener((item) -> {
                onPopupItemSelected(item);
            });
            new XPopup.Builder(getActivity()).navigationBarColor(Color.BLACK)
                    .asCustom(bottomPopup)
                    .show();
        }
    }
    
    /**
     * Closing by outside touch or back is disabled, so the dialog ends only through its buttons;
     * confirm is handled by a FragmentConfirmListener given this fragment.
     */
    public final void showClearRecordsDialog() {
        if (getContext() != null) {
            BaseXpopup dialog = new BaseXpopup(getContext());
            String content = "确认删除全部通话记录吗？长按可单条删除喔~";
            dialog.setContent(content);
            dialog.setTitle("温馨提示");
            dialog.setCancelText("取消");
            dialog.setConfirmText("确认");
            dialog.clearTitleBold();
            dialog.setOnBtnClickListener(new FragmentConfirmListener(this));
            new XPopup.Builder(getContext())
                    .dismissOnTouchOutside(Boolean.FALSE)
                    .dismissOnBackPressed(Boolean.FALSE)
                    .navigationBarColor(Color.BLACK)
                    .asCustom(dialog)
                    .show();
        }
    }
    
    /**
     * Works only while the pager shows the conversation list and the fragment has an activity;
     * taps within 500 ms are dropped.
     */
    public void showSortMenu() {
        if (dataBinding.conversationVp.getCurrentItem() != 0) {
            return;
        }

        if (getActivity() == null || DoubleClickUtils.isFastDoubleClickL(500)) {
            return;
        }
        if (manageDialog != null) {
            manageDialog.destroy();
            manageDialog = null;
        }
        manageDialog = new ConversationManageDialog(getActivity());
        manageDialog.setSortType(sortType);
        manageDialog.setCallback(new IndexListener() {
            @Override
            public void onPositionChanged(int position) {
                // Stores the choice before posting type 90 with it. Position 1 gets the default
                // sort icon, and any other position gets the checked icon. Any other position also
                // makes the type 94 handler start the reset timer.
                sortType = position;
                if (sortType == 1) {
                    dataBinding.ivSort.setImageResource(R.mipmap.zentetec_ic_sort_big);
                } else {
                    dataBinding.ivSort.setImageResource(R.mipmap.ic_sort_check);
                }
                EventBusHelper.getInstance().post(new MessageEvent(90, position));
            }

            @Override
            public void onPositionSelected(int position) {
                onMoreItemSelected(position);
            }
        });
        new XPopup.Builder(getActivity()).navigationBarColor(Color.BLACK)
                .asCustom(manageDialog)
                .show();
    }
    
    /**
     * Current conversation sort, 1 being the default; a value other than 1 arms the
     * conversation_time timer when a type 94 event carries 1.
     */
    public int sortType = 1;
    
    /**
     * Restores sort 1 and its icon without posting an event; callers that must notify listeners
     * post type 90 themselves, as onConversationTimer does.
     */
    public final void resetSortType() {
        sortType = 1;
        dataBinding.ivSort.setImageResource(R.mipmap.zentetec_ic_sort_big);
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        presenter.loadRewardConfig(this);
        dataBinding.flBanner.setVisibility(View.VISIBLE);
        // banners is non-null only after showBanners built floatWindow, so the window exists here.
        if (banners != null) {
            this.floatWindow.showWindow();
        }
    }

    @Override
    public void bindPresenter() {
        // Creates and attaches a presenter only when none is set, so repeated calls keep the same
        // instance.
        if (isPresenterEmpty()) {
            presenter = new HomePresenter();
            presenter.onAttach(this);
        }
    }
    
    /**
     * Returns null while the fragment is detached or not yet added, since a fragment-scoped
     * provider needs an attached fragment; once created, the same instance is returned on every
     * later call.
     */
    public final ChatViewModel getChatViewModel() {
        if (chatViewModel == null) {
            if (isDetached() || !isAdded()) {
                return null;
            }
            chatViewModel = new ViewModelProvider(this).get(ChatViewModel.class);
        }
        return chatViewModel;
    }
    
    public int getCurrentPageIndex() {
        // Reads the pager's live position instead of pageIndex, and falls back to 0 before the
        // binding or pager exists.
        if (dataBinding != null && dataBinding.conversationVp != null) {
            return dataBinding.conversationVp.getCurrentItem();
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both named timers are removed so neither keeps firing after the fragment is destroyed.
        TimerDispatchHelper.getInstance().removeTimer("online");
        TimerDispatchHelper.getInstance().removeTimer("conversation_time");
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Without this identity check, each sticky re-post below would reach this handler again
        // and repeat its work.
        if (event == repostedEvent) {
            return;
        }
        // Type 30 re-posts the event as sticky, then shows a warning built from its string value.
        if (event.getType() == 30) {
            repostedEvent = event;
            EventBusHelper.getInstance().postSticky(event);
            showWarningDialog(event.getStringValue());
        } else if (event.getType() == 10) {
            // Type 10 returns the pager to the first page when it is elsewhere.
            if (viewPager.getCurrentItem() != 0) {
                viewPager.setCurrentItem(0);
            }
        } else if (event.getType() == 63) {
            // Type 63 switches to the second page and re-posts the event as sticky.
            viewPager.setCurrentItem(1);
            repostedEvent = event;
            EventBusHelper.getInstance().postSticky(event);
        } else if (event.getType() == 51) {
            // Type 51 badges the call-records tab unless that tab is showing, sized to 6 dp in
            // pixels, e.g. 18 at density 3; the event is then re-posted as sticky.
            if (pageIndex != 2) {
                tabLayout.showMsg(2);
                MsgView rtv2 = tabLayout.getMsgView(2);
                if (rtv2 != null) {
                    MsgViewUtils.setSize(rtv2, (int) (rtv2.getResources().getDisplayMetrics().density * 6.0F));
                }
            }
            repostedEvent = event;
            EventBusHelper.getInstance().postSticky(event);
        } else if (event.getType() == 92) {
            resetSortType();
        } else if (event.getType() == 94) {
            // With value 1 and a non-default sort, the conversation_time timer is added with 30 as
            // its interval; every other case removes it. Page changes post 1 for every page except
            // the first.
            if (event.getIntValue() == 1 && sortType != 1) {
                TimerDispatchHelper.getInstance().addTimer("conversation_time", 30, new ConversationTimerListener(this));
            } else {
                TimerDispatchHelper.getInstance().removeTimer("conversation_time");
            }
            // The banner container and float window are shown only while HomeActivity.selectedTab
            // is 2, the value onPageSelected sets for the first page.
            if (HomeActivity.selectedTab != 2) {
                dataBinding.flBanner.setVisibility(View.GONE);
                if (this.floatWindow != null) {
                    this.floatWindow.hide();
                }
            } else {
                dataBinding.flBanner.setVisibility(View.VISIBLE);
                if (this.floatWindow != null) {
                    this.floatWindow.showWindow();
                }
            }
        } else if (event.getType() == 0xAC) {
            // Types 0xAC and 92 both reset the sort without posting an event.
            resetSortType();
        }
    }
    
    @Override
    public boolean isBaseOnWidth() {
        return true;
    }
    @Override
    public boolean openEventBus() {
        return true;
    }

    @Override
    public float getSizeInDp() {
        return 375;
    }

    public boolean showOnline;

    @Override
    public void onOnlineDataRefreshed() {

    }

    @Override
    public void showOnlineNum(String onlineNum) {

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAnnouncementStickyEvent(AnnouncementResponse response) {
        List<AnnouncementResponse.Announcement> announcements = response.getSystemNotices();
        List<AnnouncementResponse.Announcement> matchedList = new ArrayList<>();

        for (int i = 0; i < announcements.size(); i++) {
            AnnouncementResponse.Announcement announcement = announcements.get(i);
            String des = announcement.getPopupPositions();
            if (des.startsWith(",")) {
                des = des.substring(1, des.length());
            }
            if (des.endsWith(",")) {
                des = des.substring(0, des.length() - 1);
            }

            if (!TextUtils.isEmpty(des)) {
                String[] array = des.split(",");
                List<String> desItems = Arrays.asList(array);
                if (desItems != null) {
                    if (desItems.contains("3")) {
                        matchedList.add(announcement);
                    }
                }
            }
        }

        // A dialog is queued with the pop manager under HomeActivity only when some announcement
        // matched; it is given the full notice list and page position 3.
        if (!matchedList.isEmpty()) {
            AnnouncementDialog dialog = new AnnouncementDialog(requireContext());
            dialog.setList(announcements);
            dialog.observeLifecycle(this);
            dialog.setPagePosition("3");
            PopManager.Companion.getInstance().addPop("HomeActivity", dialog);
        }
    }
    
    public final void showMarkAllReadDialog() {
        DeleteDialog deleteDialog = new DeleteDialog(getContext());
        deleteDialog.setTitle("标记全部信息为已读");
        deleteDialog.setTitleMargins(0, 24, 0, 0);
        deleteDialog.setContent("未读消息气泡会清除但消息不会丢失");
        deleteDialog.setContentColor(Color.parseColor("#E6141414"));
        deleteDialog.setContentMargins(26, 20, 26, 24);
        deleteDialog.setSureTxt("确定已读");
        deleteDialog.setCancelTxt("再考虑下");
        // Confirming runs sendMarkAllReadEvent, which posts type 45.
        deleteDialog.setCallBack(ConversationFragment::sendMarkAllReadEvent);
        new XPopup.Builder(getContext())
                .navigationBarColor(Color.BLACK)
                .asCustom(deleteDialog)
                .show();
    }

    public final void updateTabStyle(int position) {
        // The selected tab gets 21 sp bold; the others get 16 sp, normal weight and a translucent
        // black color. The loop runs over fragments, so the tab layout needs a title view for each
        // page.
        for (int i = 0; i < fragments.size(); i++) {
            TextView tv = tabLayout.getTitleView(i);
            if (position == i) {
                tv.setTextSize(21f);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                tv.setTextSize(16f);
                tv.setTextColor(Color.parseColor("#66000000"));
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    public void showWarningDialog(String content) {
        if (!TextUtils.isEmpty(content)) {
            // Content longer than four characters loses its first five: a 12-character string
            // keeps its last 7, and exactly five characters leave an empty string. Null or empty
            // content passes unchanged.
            if (content.length() > 4) {
                content = content.substring(5, content.length());
            }
        }
        BaseXpopup baseXpopup = new BaseXpopup(getContext());
        baseXpopup.setTitle("警告");
        // Confirm starts disabled and a 3000 count-down runs with the same label; outside touch
        // and back cannot dismiss the dialog.
        baseXpopup.setEnable(false);
        baseXpopup.setConfirmText("我知道了");
        baseXpopup.setContent(content);
        baseXpopup.startCountDown(3000, "我知道了", false);
        new XPopup.Builder(getContext())
                .dismissOnTouchOutside(Boolean.FALSE)
                .dismissOnBackPressed(Boolean.FALSE)
                .asCustom(baseXpopup)
                .show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_conversation;
    }

    /**
     * Both handlers are wrapped in ViewClickListener; the greeting button leads to
     * checkAndSayHello and the sort icon to showSortMenu.
     */
    public final void __bindClicks(View view) {
        view.findViewById(R.id.voice_sayhello_img).setOnClickListener(new ViewClickListener(v -> onSayHelloClick(v)));
        view.findViewById(R.id.iv_sort).setOnClickListener(new ViewClickListener(v -> onSortClick(v)));
    }

    /**
     * Looks up each view field by id; onViewCreated calls it before anything else touches those
     * fields.
     */
    public final void __bindViews(View rootView) {
        tabLayout = (CustomTabLayout)rootView.findViewById(R.id.conversation_tabs);
        viewPager = (ViewPager)rootView.findViewById(R.id.conversation_vp);
        sortIcon = (ImageView)rootView.findViewById(R.id.iv_sort);
        sayHelloImg = (ImageView)rootView.findViewById(R.id.voice_sayhello_img);
        clearUnreadIcon = (ImageView)rootView.findViewById(R.id.iv_clear_unread);
        topView = rootView.findViewById(R.id.topView);
    }
}
