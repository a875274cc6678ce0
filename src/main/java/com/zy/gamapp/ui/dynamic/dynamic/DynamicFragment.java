/*
 * Builds the moments page: a tab strip over a ViewPager of feed fragments, plus buttons for
 * notifications, topics, publishing and family recruitment. When the view is created it binds
 * views, shows the teen-mode dialog once per user, and requests topic configuration. The reply, or
 * null on failure, goes through onTopicLoaded: setupFragments fills fragments, tabTitles and
 * tabTags, then initView wires the pager and tabs from them, so that order is required. selectTab
 * pushes the current index to the child feeds, restyles the tab labels and reports the tab's
 * label. Sticky announcement events are filtered for this page and queued in PopManager.
 */
package com.zy.gamapp.ui.dynamic.dynamic;

import app.analytics.ChannelHelper;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.config.YouMengtEventProvider;
import com.zy.gamapp.R;
import com.zy.gamapp.base.GamResponseObserver;
import com.zy.gamapp.base.BaseFragment;
import com.zy.gamapp.dialogs.DynamicGuideDialog;
import com.zy.gamapp.dialogs.TeenModeDialog;
import com.zy.gamapp.family.FamilyRecruit;
import com.zy.gamapp.family.FamilyViewModel;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.model.responseBean.AnnouncementResponse;
import com.zy.gamapp.model.responseBean.TopicResponse;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.model.GamResponse;
import com.zy.gamapp.ui.adapter.LazyFragmentPagerAdapter;
import com.zy.gamapp.ui.chat.chat.ChatSquareActivity;
import com.zy.gamapp.ui.dynamic.topic.TopicCenterActivity;
import com.zy.gamapp.ui.home.announcement.AnnouncementDialog;
import com.zy.gamapp.ui.photo.NewDynamicPublishActivity;
import com.zy.gamapp.utils.PermissionUtils2;
import com.zy.gamapp.utils.PointReporter;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.widgets.CustomTabLayout;
import com.zy.gamlib.base.popmanager.PopManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements CustomAdapt so AutoSize scales this page against a 375dp design width.
 */
public class DynamicFragment extends BaseFragment implements CustomAdapt {
    
    public CustomTabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Index i here matches tabTitles[i] and the key i in tabTags; setupFragments keeps the three
     * in step.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * 标签tag
     */
    public Map<Integer, String> tabTags = new HashMap<>();

    /**
     * Only a default; setupFragments replaces it with three or four titles, depending on location
     * permission and topic configuration.
     */
    public String[] tabTitles = {"发现", "推荐", "关注"};

    public ImageView notifyIcon;
    public View topView;
    public SVGAImageView pushDynamicView;
    public View redDotView;
    public TextView topicText;
    public ImageView familyRecruitIcon;
    /**
     * setupFragments assigns either nearbyFragment (type 7) or discoverFragment (type 1) for the
     * first tab, depending on location permission; complianceFragment is set only when the
     * configuration enables it.
     */
    public FindChildFragment discoverFragment;
    public FindChildFragment recommendFragment;
    public FindChildFragment followFragment;
    public FindChildFragment nearbyFragment;
    public ComplianceFragment complianceFragment;

    @Override
    public boolean openEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dynamic;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Records a page event each time the view is created, before density is adjusted.
        PointReporter.INSTANCE.recordEvent("momentpage", null);
        if (getActivity() != null) {
            // Applies the 375-wide density before the superclass inflates the layout, so the views
            // are sized at that scale; the call is skipped when the fragment has no activity.
            AutoSize.autoConvertDensity(getActivity(), 375, true);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run first, because every later step in this method reads the bound view fields.
        __bindViews(view);
        ImmersionBar.setStatusBarView(this, topView);
        showTeenModeDialog();
        // The fragment is passed as the lifecycle owner for the request; tabs and the pager are
        // set up only when the callback arrives.
        loadTopicData(this);
        checkFamilyRecruit();
        // The recruit icon's click listener is set here, but the icon is only made visible by
        // checkFamilyRecruit.
        familyRecruitIcon.setOnClickListener(this::onChatSquareClick);
    }

    public final void __bindViews(View view) {
        tabLayout = (CustomTabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.dynamic_vp);
        notifyIcon = (ImageView) view.findViewById(R.id.ivDynamicNotify);
        topView = view.findViewById(R.id.topView);
        pushDynamicView = (SVGAImageView) view.findViewById(R.id.pushDynamic);
        redDotView = view.findViewById(R.id.ivRedDos);
        topicText = (TextView) view.findViewById(R.id.topicTv);
        familyRecruitIcon = (ImageView) view.findViewById(R.id.ivFamilyRecruit);
    }

    private void onChatSquareClick(View view) {
        ChatSquareActivity.Companion.startWithRecruitSelection(getContext(), true);
    }

    /**
     * 点击通知
     */
    private void onNotifyClick(View view) {
        DynamicNotifyCenterActivity.start(getContext());
    }

    /**
     * 点击话题
     */
    private void onTopicClick(View view) {
        TopicCenterActivity.start(getContext());
    }

    /**
     * 点击发布
     */
    private void onPublishClick(View view) {
        String eventCode = "moment_post_click";
        PointReporter.INSTANCE.recordSimpleResultEvent(eventCode);

        // The flag is false until showDynamicGuide has run once, so the first publish tap shows
        // the guide and later taps open the publisher directly.
        if (!SPUtils.getInstance().getBoolean("sp_first_release_dynamic")) {
            showDynamicGuide();
        }else {
            NewDynamicPublishActivity.startFromContext(getActivity());
        }
    }

    /**
     * Opens the publisher when the guide reports it has finished.
     */
    public void showDynamicGuide(){
        DynamicGuideDialog dialog = new DynamicGuideDialog(getContext());
        dialog.setOnCallback(new DynamicGuideDialog.GuideCallback() {
            @Override
            public void onGuideFinished() {
                openPublish();
            }
        });
        new XPopup.Builder(getContext()).asCustom(dialog).show();
        // The flag is stored right after the dialog is shown, not when the guide finishes, so
        // closing the guide early still counts as having seen it.
        SPUtils.getInstance().put("sp_first_release_dynamic",true);
    }

    public final void onTopicLoaded(TopicResponse response) {
        setupFragments(response);
        initView();
    }

    public final void showTeenModeDialog() {
        // Preferences are scoped by user id, so each account on the device sees the dialog once.
        boolean isShow = SPUtils.getInstance(UserInfo.getInstance().getUserId()).getBoolean("sp_teen_mode_dialog",false);
        if (isShow){
            return;
        }
        TeenModeDialog dialog = new TeenModeDialog(getContext());
        new XPopup.Builder(getContext())
                .moveUpToKeyboard(false)
                .navigationBarColor(Color.BLACK)
                .asCustom(dialog)
                .show();
        SPUtils.getInstance(UserInfo.getInstance().getUserId()).put("sp_teen_mode_dialog",true);
    }

    /**
     * 根据页面配置，配置fragment
     */
    public final void setupFragments(TopicResponse response) {
        // Clears earlier entries so a rebuild does not append to old pages; tabTags is not
        // cleared, and keys 0–2 are simply overwritten.
        fragments.clear();
        int position = 0;
        // Example: with location permission the titles become ["附近","推荐","关注"] and key 0 becomes
        // "附近tab"; without it the first tab is the discover feed, tagged "推荐tab".
        if (PermissionUtils2.hasAllPermissions(getActivity(), PermissionUtils2.LOCATION_PERMISSIONS)) {
            tabTitles = new String[]{"附近", "推荐", "关注"};
            nearbyFragment = FindChildFragment.newInstance(7);
            fragments.add(nearbyFragment);
            tabTags.put(0, "附近tab");
            position = 1;
        } else {
            tabTitles = new String[]{"发现", "推荐", "关注"};
            discoverFragment = FindChildFragment.newInstance(1);
            fragments.add(discoverFragment);
            tabTags.put(0, "推荐tab");
            position = 1;
        }
        recommendFragment = FindChildFragment.newInstance(2);
        followFragment = FindChildFragment.newInstance(3);
        fragments.add(recommendFragment);
        fragments.add(followFragment);
        // position is 1 after either branch, so tags become 1 → "热门tab" and 2 → "关注tab", matching
        // the recommend and follow fragments added just above.
        tabTags.put(position, "热门tab");
        position++;
        tabTags.put(position, "关注tab");

        // A null response (sent by both failure callbacks) or an empty list leaves exactly the
        // three base tabs.
        if (response == null || response.getDiscoveryPageExtendList() == null || response.getDiscoveryPageExtendList().isEmpty()) {
            // 当没有配置阳光行动时就不显示正能量tab
            return;
        }

        for (int index = 0; index < response.getDiscoveryPageExtendList().size(); index++) {
            String menuCode = response.getDiscoveryPageExtendList().get(index).getMenuCode();
            // Only the first menu code containing "sunshineAction" adds a tab; the break stops at
            // that one, so at most one compliance page is ever added, at index 3.
            if (!TextUtils.isEmpty(menuCode) && menuCode.contains("sunshineAction")) {
                // 阳光行动
                complianceFragment = ComplianceFragment.newInstance();
                fragments.add(complianceFragment);
                // Grows the title array by one so its length still equals fragments.size(), e.g.
                // from 3 to 4 with "正能量" last, tagged at key 3.
                tabTitles = Arrays.copyOf(tabTitles, tabTitles.length + 1);
                tabTitles[tabTitles.length - 1] = "正能量";
                position++;
                tabTags.put(position, "阳光行动tab");
                break;
            }
        }

    }

    /**
     * 加载topic数据
     */
    public void loadTopicData(LifecycleOwner lifecycleOwner) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        // Every outcome ends in onTopicLoaded, so the pager is built even when the request fails.
        NetUtils.postImSimple(lifecycleOwner, 89, "userInfo", params, TopicResponse.class, new ResultCallback<TopicResponse>() {
            @Override
            public void onSuccess(TopicResponse topicResponse) {
                // getResponseBean may be null; setupFragments handles that the same way as a
                // failure.
                onTopicLoaded(topicResponse.getResponseBean());
            }

            @Override
            public void onFailure(int responseCode, String errorMessage) {
               onTopicLoaded(null);
            }

            @Override
            public void onServerFailure(int responseCode, String errorMessage) {
                onTopicLoaded(null);
            }
        });
    }

    public final void initView() {
        notifyIcon.setOnClickListener(this::onNotifyClick);
        topicText.setOnClickListener(this::onTopicClick);
        pushDynamicView.setOnClickListener(this::onPublishClick);
        // Uses the list that setupFragments has just filled; calling this earlier would give an
        // empty pager.
        viewPager.setAdapter(new LazyFragmentPagerAdapter(getChildFragmentManager(), fragments));
        // Keeps every other page alive, e.g. 4 tabs → limit 3, so switching tabs does not recreate
        // the feeds.
        viewPager.setOffscreenPageLimit(tabTitles.length - 1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Hides publishing on the compliance page; the line at the end of this callback
                // then sets the final visibility.
                if (fragments.get(position) instanceof ComplianceFragment) {
                    pushDynamicView.setVisibility(View.GONE);
                } else {
                    pushDynamicView.setVisibility(View.VISIBLE);
                }
                // The topic entry is shown only on index 1, which is always the recommend feed.
                if (position == 1) {
                    topicText.setVisibility(View.VISIBLE);
                } else {
                    topicText.setVisibility(View.GONE);
                }
                selectTab(position);

                // This runs last, so the button ends up hidden only at index 3, which holds the
                // compliance page when it exists.
                pushDynamicView.setVisibility(position == 3 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tab labels come from tabTitles, so it must already match the adapter's page count.
        tabLayout.setupWithViewPager(viewPager, tabTitles);
        viewPager.setCurrentItem(0);
        // Called directly so the first tab gets its styling and its report without relying on a
        // page-change callback.
        selectTab(0);
    }

    /**
     * 公告弹窗
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAnnouncementStickyEvent(AnnouncementResponse bean){
        //只挑出需要在本页面弹出的公告
        List<AnnouncementResponse.Announcement> list = bean.getSystemNotices();
        // Keeps announcements whose popupPositions list contains "2". Example: ",1,2," is trimmed
        // to "1,2", split into ["1","2"] and kept; ",," trims to an empty string and is skipped.
        List<AnnouncementResponse.Announcement> filterList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            AnnouncementResponse.Announcement announcement = list.get(i);
            String popupPositions = announcement.getPopupPositions();

            // Strips one leading and one trailing comma so split does not yield an empty first
            // element.
            if (popupPositions.startsWith(",")){
                popupPositions = popupPositions.substring(1,popupPositions.length());
            }
            if (popupPositions.endsWith(",")){
                popupPositions = popupPositions.substring(0,popupPositions.length()-1);
            }
            if (TextUtils.isEmpty(popupPositions)){
                continue;
            }
            List<String> popupPosStrings = Arrays.asList(popupPositions.split(","));
            if (popupPosStrings!=null && popupPosStrings.contains("2")){
                filterList.add(announcement);
            }
        }
        // Nothing is queued when no announcement targets this page.
        if (!filterList.isEmpty()) {
            AnnouncementDialog dialog = new AnnouncementDialog(requireContext());
            dialog.setList(filterList);
            dialog.setLifecycleOwner(this);
            dialog.setPagePosition("2");
            // The dialog is queued under the "HomeActivity" key, and PopManager decides when it
            // appears, rather than showing it at once.
            PopManager.Companion.getInstance().addPop("HomeActivity", dialog);
        }
    }



    /**
     * Each existing child feed gets the selected index, so it can tell whether it is the visible
     * page.
     */
    public final void selectTab(int position) {
        if (discoverFragment != null) {
            discoverFragment.setCurrentPos(position);
        }
        if (recommendFragment != null) {
            recommendFragment.setCurrentPos(position);
        }

        if (followFragment != null) {
            followFragment.setCurrentPos(position);
        }
        if (nearbyFragment != null) {
            nearbyFragment.setCurrentPos(position);
        }
        // Example for position 1 with three tabs: label 1 becomes 20sp bold, labels 0 and 2 become
        // 15sp normal.
        for (int index = 0; index < tabTitles.length; index++) {
            TextView tvTab = tabLayout.getTabTextView(index);
            if (position == index) {
                tvTab.setTextSize(20);
                tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                tvTab.setTextSize(15);
                tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            }
        }
        // The report carries the label stored in tabTags for this index, e.g. "关注tab" for index 2.
        ChannelHelper.getInstance().reportEventFull(getContext(), YouMengtEventProvider.DISCOVER_TAB, "", "", "show", "", tabTags.get(position));
    }

    @Override
    public void bindPresenter() {

    }

    /**
     * Together with getSizeInDp this gives AutoSize a 375dp width base, the same value used in
     * onCreateView.
     */
    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    @Override
    public float getSizeInDp() {
        return 375;
    }

    private void openPublish(){
        NewDynamicPublishActivity.startFromContext(getActivity());
    }

    /**
     * Shows a description of the storage permission first, then requests the same legacy storage
     * permissions.
     */
    public void requestPermission() {
        DialogHelper.getInstance().showPermissionDesDialog(getContext(), "存储权限说明",
                "需要开启存储权限，以保证您能正常选取照片和视频上传。",
                PermissionUtils2.LEGACY_STORAGE_PERMISSIONS);
        PermissionUtils2.requestWithFullCallbackFragment(this, new PermissionUtils2.FullPermissionCallback() {
            @Override
            public void onRequestSuccess() {
                // On success it takes the same guide-or-publish branch as onPublishClick, keyed by
                // the same preference flag.
                if (!SPUtils.getInstance().getBoolean("sp_first_release_dynamic")) {
                    showDynamicGuide();
                }else {
                    NewDynamicPublishActivity.startFromContext(getActivity());
                }
            }

            @Override
            public void onExplainResult(List<String> deniedList) {
            }

            @Override
            public void onForwardToSettings(List<String> deniedList) {
                // Reached when a permission is permanently denied; points the user to settings.
                // Explanation and failure results are ignored.
                DialogHelper.getInstance().showPermissionDialog(getContext(), "存储");
            }

            @Override
            public void onRequestFail() {

            }
        }, PermissionUtils2.LEGACY_STORAGE_PERMISSIONS);
    }

    public void setRedDotVisible(boolean visible) {
        redDotView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Queries recruitment data with arguments (1, 1); the icon stays as laid out unless the checks
     * below pass.
     */
    public final void checkFamilyRecruit() {
        FamilyViewModel familyViewModel = new FamilyViewModel();
        familyViewModel.queryFamilyRecruitData(1,1,new GamResponseObserver<FamilyRecruit>() {
            @Override
            public void onSuccessful(@NonNull GamResponse<FamilyRecruit> response) {
                // Any non-zero result code leaves the icon unchanged.
                if (response.getResultCode() != 0){
                    return;
                }
                if (response.getData().getFamilyRecruitments()==null
                || response.getData().getFamilyRecruitments().isEmpty()){
                    return;
                }
                // The icon is shown only when the list is non-empty and
                // CommonUtils.isInvalidMode() is false; this code never hides it again.
                if (!CommonUtils.isInvalidMode()){
                    familyRecruitIcon.setVisibility(View.VISIBLE);
                }

            }
        });
    }
}
