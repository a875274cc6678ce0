/*
 * Shows a bottom-anchored dialog with two LiveRankAudienceFragment pages, online audience and the
 * true-love ranking, under a sliding tab bar. Callers set ownerId, roomId, anchor and rankCallback
 * before the view is created, because initFragments copies them into both pages. The FAQ icon
 * opens an explanation panel whose two tip lines carry an inline icon, and the back icon hides
 * that panel.
 */
package com.zy.gamapp.ui.live.dialog;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.live.LiveResultCallback;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.qcloud.tim.uikit.utils.ColorTextUtils;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseDialog;
import com.zy.gamapp.ui.adapter.LazyFragmentPagerAdapter;
import com.zy.gamapp.ui.live.fragment.LiveRankAudienceFragment;

import java.util.ArrayList;
import java.util.List;

public class OnlineAudienceDialog extends BaseDialog {

    public static final String TAG = "OnlineAudienceDialog";
    public ViewPager viewPager;
    public SlidingTabLayout tabLayout;
    public String[] tabTitles = new String[]{"在线观众", "真爱榜"};
    public List<Fragment> fragments = new ArrayList<>();
    public ImageView faqView;
    public ImageView backView;
    public String ownerId;
    public String roomId;
    public boolean anchor;
    public LinearLayout describeLayout;
    public TextView firstTipView;
    public TextView secondTipView;
    /**
     * Shared by both pages as their user-click listener; if it is still null when initFragments
     * runs, both pages receive null.
     */
    public LiveResultCallback rankCallback;

    public final void initFragments() {
        // The last argument selects each page's list: "3" for the first tab and "2" for the
        // second, in the same order as tabTitles.
        LiveRankAudienceFragment onlineFragment = LiveRankAudienceFragment.newInstance(ownerId, roomId, anchor, "3");
        LiveRankAudienceFragment trueLoveFragment = LiveRankAudienceFragment.newInstance(ownerId, roomId, anchor, "2");
        onlineFragment.setRankUserClickListener(rankCallback);
        trueLoveFragment.setRankUserClickListener(rankCallback);
        fragments.clear();
        fragments.add(onlineFragment);
        fragments.add(trueLoveFragment);
    }

    public final void initViewPager() {
        LazyFragmentPagerAdapter adapter = new LazyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0);
        tabLayout.setViewPager(viewPager, tabTitles);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyle(position);
            }
        });
        // Applies the selected style to tab 0 up front, because the page listener reacts only to
        // later changes.
        updateTabStyle(0);
    }

    /**
     * Loops over a fixed count of 2 rather than tabTitles.length, so adding a tab means raising
     * this bound. For position 1, tab 1 becomes 16sp bold and tab 0 drops to 15sp normal.
     */
    public final void updateTabStyle(int position) {
        for (int i = 0; i < 2; i++) {
            TextView tabView = tabLayout.getTitleView(i);
            if (position == i) { //选中tab
                tabView.setTextSize(16);
                tabView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else { //未选中tab
                tabView.setTextSize(15);
                tabView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

        }


    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.showlive_online_audience_dialog;
    }

    @Override
    public int getDialogStyle() {
        return R.style.RecorderDlgTheme;
    }

    @Override
    public void initView(View view) {
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        faqView = view.findViewById(R.id.ivFaq);
        describeLayout = view.findViewById(R.id.describeLl);
        backView = view.findViewById(R.id.ivBack);
        firstTipView = view.findViewById(R.id.textView1);
        secondTipView = view.findViewById(R.id.textView2);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initFragments();
        initViewPager();
        faqView.setOnClickListener(v -> showDescribe(v));
        backView.setOnClickListener(v -> hideDescribe(v));

        Drawable drawable = getResources().getDrawable(R.drawable.zentetec_showlive_ic_contribution);
        // A drawable's bounds start empty, so it is given its intrinsic size before being placed
        // in text; the same instance serves both tip lines.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        String firstTip = "1、真爱榜按照观众当日在房间内的实时贡献值 排名，贡献值 越高，排名越靠前；";
        String firstShowTip = "贡献值";
        // setSpanClick receives the whole tip, the icon and a keyword that occurs within that tip,
        // and its result replaces the view's text.
        firstTipView.setText(ColorTextUtils.setSpanClick(firstTip, drawable, firstShowTip));

        String secondTip = "2、贡献值 与观众在房间内送出的礼物价值及在直播间活跃行为（关注，观看时长，点赞，发言评论 ）有关；";
        String secondShowTip = "贡献值";
        secondTipView.setText(ColorTextUtils.setSpanClick(secondTip, drawable, secondShowTip));


    }

    /**
     * Bound to the back icon, which here only hides the explanation panel while the dialog stays
     * open.
     */
    private void hideDescribe(View v) {
        describeLayout.setVisibility(View.GONE);
    }

    private void showDescribe(View view) {
        describeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Calls onDestroy directly after the base dismissal handling, so that teardown runs
        // whenever the dialog is dismissed.
        onDestroy();
        LogUtils.e("onDismiss==================");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.windowAnimations = R.style.MenuPopup;
        window.setAttributes(layoutParams);
        // Uses the same bottom-sheet sizing as the room manager dialog: full width and 70 percent
        // of screen height, for example 1680 px on a 2400 px tall screen.
        window.setLayout(ScreenUtils.getScreenWidth(), (int) (ScreenUtils.getScreenHeight() * 0.7));
    }

    public void setRankCallback(LiveResultCallback rankCallback) {
        this.rankCallback = rankCallback;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }


    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setAnchor(boolean anchor) {
        // Passed to both pages when they are created, so changing it afterwards does not reach
        // pages already built.
        this.anchor = anchor;
    }
}
