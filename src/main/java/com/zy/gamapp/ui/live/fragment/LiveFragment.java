/*
 * Hosts the top-level live area. It builds a tab pager whose pages are the live list, the
 * voice-party list and the call-connection video list, taken from a server topic list with fixed
 * fallbacks. Two floating buttons open a context popup for starting a live stream or creating a
 * voice party. The creation flows check for an active call, show an explanatory dialog and request
 * camera or microphone permission, then launch the anchor or party-creation screen. The fragment
 * must be built with newInstance, because onViewCreated reads its two flags from the arguments.
 * loadTopics builds the tabs once, while each resume refetches the live switches, stream name and
 * cover, and recomputes button visibility from currentFragment.
 */
package com.zy.gamapp.ui.live.fragment;

import org.greenrobot.eventbus.Subscribe;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import account.AccountKickHelper;

import app.analytics.ChannelHelper;

import com.blankj.utilcode.util.JsonUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.config.CallConfig;
import com.tencent.qcloud.tim.uikit.config.YouMengtEventProvider;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.qcloud.tuicore.TUILogin;
import com.zy.gamapp.LiveDataBinding;
import com.zy.gamapp.R;
import com.zy.gamapp.base.GamResponseObserver;
import com.zy.gamapp.base.BaseFragment;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.dialogs.BaseSortDialog;
import com.zy.gamapp.family.Router;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.model.responseBean.AnnouncementResponse;
import com.zy.gamapp.model.responseBean.AnnouncementResponse.Announcement;
import com.zy.gamapp.model.responseBean.TopicResponse;
import com.zy.gamapp.network.WebUrls;
import com.zy.gamapp.network.ResponseCallback;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.model.GamResponse;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.ui.adapter.LazyFragmentPagerAdapter;
import com.zy.gamapp.ui.home.announcement.AnnouncementDialog;
import com.zy.gamapp.ui.live.ShowLiveAnchorActivity;
import com.zy.gamapp.ui.mine.income.IncomeManActivity;
import com.zy.gamapp.ui.mine.income.IncomeWomenActivity;
import com.zy.gamapp.ui.mine.web.WebActivity;
import com.zy.gamapp.ui.video.UserVideoListFragment;
import com.zy.gamapp.ui.voiceroom.VoicePartyCreateActivity;
import com.zy.gamapp.ui.voiceroom.VoicePartyViewModel;
import com.zy.gamapp.ui.voiceroom.bean.VoicePartyList;
import com.zy.gamapp.ui.voiceroom.fragment.VoicePartyListFragment;
import com.zy.gamapp.utils.PermissionUtils2;
import com.zy.gamapp.utils.PointReporter;
import com.zy.gamlib.base.popmanager.PopManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.ThreadMode;

public class LiveFragment extends BaseFragment<LiveDataBinding,BasePresenter> {

    /**
     * Titles shown in the tab layout, kept parallel to fragments index for index, because
     * setupTabs hands both to the tab layout together.
     */
    public String[] tabTitles = {"直播"};
    /**
     * Pages of the pager in tab order; setupTabs clears and rebuilds it, and it is indexed by
     * currentPageIndex, onPageSelected and the tab-switch event.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Last topic list passed to setupTabs; the fallback call stores null here.
     */
    public List<TopicResponse.Topic> topics;

    /**
     * Page now shown; while it is null because setupTabs has not run yet, loadLiveState hides both
     * floating buttons.
     */
    public Fragment currentFragment;
    /**
     * Kept so showSortPopup can skip opening a second popup while one is still showing.
     */
    public BaseSortDialog sortDialog;
    public int tabIndex = 0;
    /**
     * Index into fragments of the selected page; it starts at 0 and is changed only by
     * onPageSelected.
     */
    public int currentPageIndex;
    /**
     * Allows the start-live button on the live-list page; read first from the arguments, then
     * refreshed by loadLiveState.
     */
    public boolean liveEnterState;
    /**
     * Decides whether the fallback tab set includes the live list; only setupTabs reads it, so a
     * refresh from loadLiveState does not rebuild the tabs.
     */
    public boolean liveOpenState;
    /**
     * Stream name and cover URL passed to ShowLiveAnchorActivity; both stay null until a
     * loadLiveState call succeeds.
     */
    public String liveName;
    public String liveCoverUrl;
    public VoicePartyViewModel voicePartyViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live;
    }

    @Override
    public boolean openEventBus() {
        return true;
    }

    @Override
    public void bindPresenter() {

    }

    /**
     * onViewCreated reads both flags from these arguments, so the fragment is meant to be created
     * through this method.
     */
    public static LiveFragment newInstance(boolean liveOpenState, boolean liveEnterState){
        LiveFragment fragment = new LiveFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("liveOpenState",liveOpenState);
        bundle.putBoolean("liveEnterState",liveEnterState);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Asks the view model for the user's own party. With result code 0 and data, the existing
     * party is shown in a dialog instead of creating a new one; null data or any other code goes
     * on to the microphone request and then the create screen.
     */
    public final void checkVoicePartyList() {
        getViewModel().searchMyParty(new GamResponseObserver<VoicePartyList>() {
            @Override
            public void onSuccessful(@NonNull GamResponse<VoicePartyList> personalInfoBeanGamResponse) {
                if (personalInfoBeanGamResponse.getResultCode() == 0) {
                    if (personalInfoBeanGamResponse.getData() == null) {
                        requestMicPermission();
                    } else {
                        getViewModel().showVoiceInPartyDialog(requireContext(),personalInfoBeanGamResponse.getData());
                    }
                } else {
                    requestMicPermission();
                }
            }
        });
    }

    /**
     * Lazily fetches the view model scoped to this fragment, so repeated calls return the same
     * instance.
     */
    public VoicePartyViewModel getViewModel() {
        if (voicePartyViewModel == null) {
            voicePartyViewModel = new ViewModelProvider(this).get(VoicePartyViewModel.class);
        }
        return voicePartyViewModel;
    }

    /**
     * Both floating buttons open the same popup, whose items follow the current page rather than
     * the button tapped; nothing opens while CallConfig reports a call in progress.
     */
    private void onStartLiveClick(View view) {
        if (CallConfig.isCalling) {
            ToastUtil.toastShortMessage("通话中,请稍后再试");
            return;
        }
        showSortPopup();
    }

    private void onStartPartyClick(View view) {
        if (CallConfig.isCalling) {
            ToastUtil.toastShortMessage("通话中,请稍后再试");
            return;
        }
        showSortPopup();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sizes the top spacer view to the status bar height so the content starts below it.
        ImmersionBar.setStatusBarView(this, dataBinding.topView);

        // These flags drive tab setup until loadLiveState replaces them on resume.
        Bundle bundle = getArguments();
        liveEnterState = bundle.getBoolean("liveEnterState");
        liveOpenState = bundle.getBoolean("liveOpenState");
        PointReporter.instance.recordSimpleEvent("funpage");

        dataBinding.startLiveIv.setOnClickListener(v -> onStartLiveClick(v));
        dataBinding.startPartyIv.setOnClickListener(v -> onStartPartyClick(v));

        // Tabs are built asynchronously when the topic request returns; until then fragments is
        // empty.
        loadTopics();
        //友盟统计
        ChannelHelper.getInstance().reportEventWithTags(getContext(), YouMengtEventProvider.LIVE_TAB,"","", "show");

    }

    public final void showSortPopup() {
        // Returns early so a second tap does not stack another popup on the open one.
        if (sortDialog != null && sortDialog.isShow()) return;
        sortDialog = new BaseSortDialog(getContext());
        // The live-list page gets the start-live and anchor-center items; any other page gets the
        // create-party and data-center items.
        if (fragments.get(currentPageIndex) instanceof LiveListFragment) {
            sortDialog.addItem("开始直播", R.mipmap.zentetec_ic_sort_start_live, false)
                    .addItem("主播中心", R.mipmap.zentetec_ic_sort_liver, false);

        } else {
            sortDialog.addItem("创建派对", R.mipmap.zentetec_ic_voice_create, false)
                    .addItem("数据中心", R.mipmap.zentetec_ic_voice_analysis, false);

        }


        sortDialog.setOnItemClickListener(new BaseSortDialog.OnItemClickListener() {
            @Override
            public void onItemClick(TextView textView, String text) {
                // Dispatches on the item label, so these strings must match those passed to
                // addItem above.
                switch (text) {
                    case "主播中心":
                        WebActivity.start(getContext(), WebUrls.buildCommonUrl(WebUrls.anchorUserUrl), "主播中心");
                        break;
                    case "开始直播":
                        // The call state is checked again at selection time, since the popup can
                        // stay open while it changes.
                        if (CallConfig.isCalling) {
                            ToastUtil.toastShortMessage("通话中，无法直播");
                            return;
                        }
                        // This guard and the kick check after it return without a toast.
                        if (Router.INSTANCE.isInTalkLiveRoom()){
                            //通话连线中，直接返回。
                            return;
                        }
                        if (AccountKickHelper.isKicked()){
                            //是否被踢中
                            return;
                        }
                        // The camera and microphone flow starts only after all three checks pass;
                        // its success path ends in startLiveAnchor.
                        requestPermission();
                        break;
                    case "创建派对":
                        PointReporter.instance.recordSimpleResultEvent("fun_room_create_click");
                        // Party creation looks for an existing party before asking for the
                        // microphone.
                        checkVoicePartyList();
                        break;
                    case "数据中心":
                        WebActivity.start(requireContext(), WebUrls.buildCommonUrl(WebUrls.chatDetailsUrl), "数据中心");
                        break;
                    case "收益提现":
                        if (UserInfo.getInstance().isMan()) {
                            startActivity(IncomeManActivity.getStartIntent(getContext()));
                        } else {
                            startActivity(IncomeWomenActivity.getStartIntent(getContext()));
                        }
                        break;
                }
            }
        });
        // The popup is anchored to the start-live icon whichever button opened it, shifted 5 dp
        // left and 20 dp up after conversion to pixels, and scales in from its top-right corner.
        new XPopup.Builder(getContext())
                .atView(dataBinding.startLiveIv)
                .offsetX(AutoSizeUtils.dp2px(getActivity(), -5.0f))
                .offsetY(AutoSizeUtils.dp2px(getActivity(), -20.0F))
                .popupAnimation(PopupAnimation.ScaleAlphaFromRightTop)
                .navigationBarColor(Color.BLACK)
                .asCustom(sortDialog)
                .show();
    }

    /**
     * 请求相机，麦克风权限
     */
    public final void requestPermission(){
        // The explanatory dialog is requested before the system permission request, so the user
        // sees why both permissions are needed.
        DialogHelper.getInstance().showPermissionDesDialog(getContext(),"相机，麦克风说明"
                ,"为了您直播过程中能够有正常的画面和声音，需要开启相机和麦克风权限，以保证您的直播能够正常进行。"
                , PermissionUtils2.CAMERA_MICROPHONE_PERMISSIONS);
        PermissionUtils2.requestWithFullCallback(getActivity(), new PermissionUtils2.FullPermissionCallback() {
            @Override
            public void onExplainResult(List<String> explainPermissions) {
            }

            @Override
            public void onForwardToSettings(List<String> forwardPermissions) {
                // 处理需要跳转到设置页面的权限（已强制禁止）
                // forwardPermissions: 已被强制禁止的权限
                String videoCameraStr = " ";
                // Builds a readable list of refused groups: with both CAMERA and MICROPHONE the
                // text grows to " 相机 麦克风 ", trims to "相机 麦克风", and the inner space becomes 、,
                // giving "相机、麦克风"; a single group stays one word.
                for (String permission : forwardPermissions) {
                    if (permission.equals(Manifest.permission_group.CAMERA)) {
                        videoCameraStr = videoCameraStr + "相机 ";
                    }
                    if (permission.equals(Manifest.permission_group.MICROPHONE)) {
                        videoCameraStr = videoCameraStr + "麦克风 ";
                    }
                }
                videoCameraStr = videoCameraStr.trim();
                if (videoCameraStr.contains(" ")) {
                    videoCameraStr = videoCameraStr.replaceAll(" ", "、");
                }
                // Shows the built names so the user knows what to grant from the settings page.
                DialogHelper.getInstance().showPermissionDialog(getActivity(), videoCameraStr);
            }

            @Override
            public void onRequestSuccess() {
                //是否被踢
                AccountKickHelper.handleActivity(getActivity());
                //请求权限成功，跳转到直播页面
                startLiveAnchor();
            }

            @Override
            public void onRequestFail() {
                // 请求失败
            }
        }, PermissionUtils2.CAMERA_MICROPHONE_PERMISSIONS);
    }
    /**
     * 请求麦克风权限
     */
    public final void requestMicPermission(){
        // Same flow as requestPermission, but it asks for audio only and ends in the
        // party-creation screen.
        DialogHelper.getInstance().showPermissionDesDialog(getContext(),"麦克风说明"
                ,"为了您语聊过程中能够正常上麦，需要麦克风权限，以保证您的语聊能够正常进行。"
                , PermissionUtils2.AUDIO_PERMISSIONS);
        PermissionUtils2.requestWithFullCallback(getActivity(), new PermissionUtils2.FullPermissionCallback() {
            @Override
            public void onExplainResult(List<String> explainPermissions) {
            }

            @Override
            public void onForwardToSettings(List<String> forwardPermissions) {
                // 处理需要跳转到设置页面的权限（已强制禁止）
                // forwardPermissions: 已被强制禁止的权限
                String videoCameraStr = " ";
                // Only the microphone group is matched, so with one match the text is a single
                // word and the separator step leaves it unchanged.
                for (String permission : forwardPermissions) {
                    if (permission.equals(Manifest.permission_group.MICROPHONE)) {
                        videoCameraStr = videoCameraStr + "麦克风 ";
                    }
                }
                videoCameraStr = videoCameraStr.trim();
                if (videoCameraStr.contains(" ")) {
                    videoCameraStr = videoCameraStr.replaceAll(" ", "、");
                }
                DialogHelper.getInstance().showPermissionDialog(getActivity(), videoCameraStr);
            }

            @Override
            public void onRequestSuccess() {
                // Opens party creation with the logged-in nickname and avatar taken from TUILogin.
                VoicePartyCreateActivity.Companion.start(requireContext(), TUILogin.getNickName(), TUILogin.getFaceUrl());
            }

            @Override
            public void onRequestFail() {
                // 请求失败
            }
        }, PermissionUtils2.AUDIO_PERMISSIONS);
    }
    /**
     * 权限请求成功后，开始直播
     */
    public final void startLiveAnchor(){
        // liveName and liveCoverUrl come from the last successful loadLiveState and are null if it
        // has not returned yet.
        Intent intent = new Intent(getContext(),ShowLiveAnchorActivity.class);
        intent.putExtra("liveName", liveName);
        intent.putExtra("liveCoverUrl", liveCoverUrl);
        startActivity(intent);
    }


    /**
     * Rebuilds pages and titles. With no topics the fixed set applies: live switch on gives 直播,
     * plus 通话连线 for a male user; switch off gives only 通话连线 for a male user. With topics, each
     * entry is matched by code in server order, videoMakeFriends is added only for a male user,
     * and unknown codes are dropped; e.g. codes [live, voiceParty] give the live list, then the
     * party list, under their server names.
     */
    public final void setupTabs(List<TopicResponse.Topic> topics) {
        this.topics = topics;
        // All three candidate pages are created on each call, even those that end up unused.
        LiveListFragment liveListFragment = LiveListFragment.newInstance(liveEnterState);
        VoicePartyListFragment voicePartyFragment = VoicePartyListFragment.newInstance();
        UserVideoListFragment userVideoListFragment = new UserVideoListFragment();
        // Cleared first so a fallback call does not append to pages from an earlier call.
        fragments.clear();
        if (topics == null || topics.isEmpty()) {
            if (liveOpenState){
                //判断直播开关
                fragments.add(liveListFragment);
                if (UserInfo.getInstance().isMan()) {
                    fragments.add(userVideoListFragment);
                    tabTitles = new String[]{"直播", "通话连线"};
                } else {
                    tabTitles = new String[]{"直播"};
                }
            }else{
                //直播开关关闭
                if (UserInfo.getInstance().isMan()) {
                    fragments.add(userVideoListFragment);
                    tabTitles = new String[]{"通话连线"};
                }
            }
        } else {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < topics.size(); i++) {
                TopicResponse.Topic topic = topics.get(i);
                if (topic.getCode().equals("voiceParty")) {//语聊页
                    fragments.add(voicePartyFragment);
                    list.add(topic.getName());
                } else if (topic.getCode().equals("live")) {
                    fragments.add(liveListFragment);
                    list.add(topic.getName());
                } else if (topic.getCode().equals("videoMakeFriends") && UserInfo.getInstance().isMan()) {
                    fragments.add(userVideoListFragment);
                    list.add("通话连线");
                }
            }
            tabTitles = list.toArray(new String[0]);
        }

        // No tab may have been built: a topic list holding no known code falls back to the fixed
        // tab set, and where that is empty too (the live switch off and a female user) no pager or
        // tab is set up, since the tab layout takes no empty or mismatched titles.
        if (fragments.isEmpty()) {
            // The recursive call passes null, which also overwrites topics, and it cannot recurse
            // again, so the fallback goes at most one level deep.
            if (topics != null && !topics.isEmpty()) setupTabs(null);
            return;
        }
        dataBinding.viewPager.setAdapter(new LazyFragmentPagerAdapter(getChildFragmentManager(), fragments));
        // Keeps every page alive: with 3 tabs the limit is 2, so no page is destroyed while
        // swiping; with 1 tab the value 0 is below ViewPager's minimum and is raised to 1.
        dataBinding.viewPager.setOffscreenPageLimit(tabTitles.length - 1);
        // Titles and pages must have equal counts here; each branch above adds one title for each
        // page it adds.
        dataBinding.tabLayout.setViewPager(dataBinding.viewPager, tabTitles);
        dataBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPageIndex and currentFragment in step with the pager, so
                // showSortPopup and loadLiveState act on the selected page.
                currentPageIndex = position;
                currentFragment = fragments.get(position);
                //判断fragment是否是直播fragment
                if (fragments.get(position) instanceof LiveListFragment && liveEnterState) {
                    dataBinding.startLiveIv.setVisibility(View.VISIBLE);
                } else {
                    dataBinding.startLiveIv.setVisibility(View.INVISIBLE);
                }

                //判断fragment是否是语音派对fragment
                if (fragments.get(position) instanceof VoicePartyListFragment) {
                    dataBinding.startPartyIv.setVisibility(View.VISIBLE);
                } else {
                    dataBinding.startPartyIv.setVisibility(View.INVISIBLE);
                }
                updateTabStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The listener is added after the adapter and reacts only to later selections, so the
        // first page's state and button visibility are set here by hand.
        currentFragment = fragments.get(0);
        //判断fragment是否是直播fragment
        if (currentFragment instanceof LiveListFragment && liveEnterState) {
            dataBinding.startLiveIv.setVisibility(View.VISIBLE);
        } else {
            dataBinding.startLiveIv.setVisibility(View.INVISIBLE);
        }

        //判断fragment是否是语音派对fragment
        if (currentFragment instanceof VoicePartyListFragment) {
            dataBinding.startPartyIv.setVisibility(View.VISIBLE);
        } else {
            dataBinding.startPartyIv.setVisibility(View.INVISIBLE);
        }
        // 第一次强制设置一次样式
        if (!fragments.isEmpty()) {
            // Gives the first tab the selected style, 20 sp bold, and the rest 15 sp normal.
            updateTabStyle(0);
        }
    }

    /**
     * Restyles every tab title: the one at position becomes 20 sp bold and all others 15 sp
     * normal. It loops over fragments.size(), so it relies on the tab layout holding one title
     * view per page.
     */
    public final void updateTabStyle(int position) {
        for (int i = 0; i < fragments.size(); i++) {
            TextView textView = dataBinding.tabLayout.getTitleView(i);
            // 选中状态下加粗
            if (position == i) {
                textView.setTextSize(20);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                // 未选中状态取消粗体
                textView.setTextSize(15);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    @Override
    public void onFragmentResume() {
        // Each return to the page refetches the live switches, so the start-live button follows
        // the current server state.
        super.onFragmentResume();
        //每次页面显示进行校验直播开关
        loadLiveState();

    }


    /**
     * 检查直播开关
     */
    public void loadLiveState() {
        // On success the four values are read from the response data and both buttons are
        // recomputed from currentFragment with the same rules as onPageSelected; on failure the
        // earlier values and visibility stay as they were.
        NetUtils.postLive(LiveFragment.this, 22, BaseResponse.class, new ResponseCallback<BaseResponse>() {
            @Override
            public void onServerFailure(int code, String msg) {
                super.onServerFailure(code, msg);
            }


            @Override
            public void onSuccess(BaseResponse baseResponse) {
                liveEnterState = JsonUtils.getBoolean(baseResponse.getData(), "liveEnterState");
                liveOpenState = JsonUtils.getBoolean(baseResponse.getData(), "liveOpenState");
                liveName = JsonUtils.getString(baseResponse.getData(), "liveName");
                liveCoverUrl = JsonUtils.getString(baseResponse.getData(), "liveCoverUrl");
                // The new liveEnterState is applied at once, without waiting for a page change.
                if (liveEnterState && currentFragment instanceof LiveListFragment) {
                    dataBinding.startLiveIv.setVisibility(View.VISIBLE);
                } else {
                    dataBinding.startLiveIv.setVisibility(View.INVISIBLE);
                }
                if (currentFragment instanceof VoicePartyListFragment) {
                    dataBinding.startPartyIv.setVisibility(View.VISIBLE);
                } else {
                    dataBinding.startPartyIv.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onFailure(int code, String msg) {


            }
        });
    }

    /**
     * 加载顶部的切换标题
     */
    public void loadTopics() {
        // A server failure and any other failure both fall back to setupTabs(null), so the page
        // gets the fixed tab set instead of staying empty.
        NetUtils.postVoiceRequest(this, 38, "", null, TopicResponse.class, new ResponseCallback<TopicResponse>() {
            @Override
            public void onServerFailure(int code, String msg) {
                super.onServerFailure(code, msg);
                setupTabs(null);
            }

            @Override
            public void onSuccess(TopicResponse data) {
                // Navigation entries from the response become the tabs, in server order.
                setupTabs(data.getResponseBean().getNavigations());
            }

            @Override
            public void onFailure(int code, String msg) {
                setupTabs(null);
            }
        });
    }
    /**
     * 订阅收到了消息
     *
     * @param event 订阅的消息
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Event type 167 requests a tab switch: int value 0 selects the live list, 1 the
        // voice-party list, 2 the call-connection list. The first matching page is selected and
        // restyled; if no page of that kind exists, or the value is anything else, nothing
        // changes.
        if (event.getType() == 167) {
            // 切换
            int position = event.getIntValue();
            for (int i = 0; i < fragments.size(); i++) {
                if (position == 0 && fragments.get(i) instanceof LiveListFragment) {
                    // setCurrentItem fires onPageSelected when the page actually changes; the
                    // explicit updates below also cover the case where the requested page is
                    // already shown.
                    dataBinding.viewPager.setCurrentItem(i);
                    currentFragment = fragments.get(i);
                    updateTabStyle(i);
                    break;
                } else if (position == 1 && fragments.get(i) instanceof VoicePartyListFragment) {
                    dataBinding.viewPager.setCurrentItem(i);
                    currentFragment = fragments.get(i);
                    updateTabStyle(i);
                    break;
                } else if (position == 2 && fragments.get(i) instanceof UserVideoListFragment){
                    dataBinding.viewPager.setCurrentItem(i);
                    currentFragment = fragments.get(i);
                    updateTabStyle(i);
                    break;
                }
            }
        }
    }

    /**
     * 首页广播消息
     *
     * @param systemNotices
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAnnouncementStickyEvent(AnnouncementResponse systemNotices) {


        // Because the event is sticky, the last posted announcement arrives as soon as the
        // fragment registers, not only on later posts.
        List<Announcement> allPopupPositions = systemNotices.getSystemNotices();

        List<Announcement> list = new ArrayList<>();
        for (int i = 0; i < allPopupPositions.size(); i++) {
            Announcement announcement = allPopupPositions.get(i);
            String position = announcement.getPopupPositions();
            // Strips one leading and one trailing comma before splitting; e.g. ",3,8," becomes
            // "3,8", splits to [3, 8] and contains "8". A value left empty after stripping is
            // skipped.
            if (position.startsWith(",")) {
                position = position.substring(1, position.length());
            }
            if (position.endsWith(",")) {
                position = position.substring(0, position.length() - 1);
            }
            if (!TextUtils.isEmpty(position)) {
                List<String> ll = Arrays.asList(position.split(","));
                if (ll != null && ll.contains("8")) {
                    list.add(announcement);
                }
            }
        }

        // When at least one entry lists 8, a single dialog is built, tied to this fragment's
        // lifecycle, set to page position 8 and queued with PopManager under the HomeActivity key
        // instead of being shown directly.
        if (!list.isEmpty()) {
            AnnouncementDialog announcementDialog = new AnnouncementDialog(requireContext());
            announcementDialog.setList(allPopupPositions);
            announcementDialog.observeLifecycle(this);
            announcementDialog.setPagePosition("8");
            PopManager.Companion.getInstance().addPop("HomeActivity",announcementDialog);
        }
    }

}
