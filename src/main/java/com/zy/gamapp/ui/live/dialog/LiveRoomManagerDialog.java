/*
 * Shows a bottom-anchored dialog that pages between three room-management fragments under a
 * sliding tab bar. Callers set ownerId and roomId first. onViewCreated then builds the fragment
 * list and wires the pager and tab strip, and onActivityCreated sizes the window. The selected
 * tab's title is enlarged on every page change, and the back arrow dismisses the dialog.
 */
package com.zy.gamapp.ui.live.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ScreenUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseDialog;
import com.zy.gamapp.ui.adapter.LazyFragmentPagerAdapter;
import com.zy.gamapp.ui.live.fragment.BanTalkFragment;
import com.zy.gamapp.ui.live.fragment.BlackListFragment;
import com.zy.gamapp.ui.live.fragment.LiveRoomManagerFragment;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomManagerDialog extends BaseDialog {
    public static final String TAG = "BanAndBlackUserManagerDialog";

    public ViewPager viewPager;
    public SlidingTabLayout tabLayout;
    public List<Fragment> fragments = new ArrayList<>();
    public String[] tabTitles = new String[]{"房管", "拉黑", "禁言"};
    /**
     * Read in initFragments, so it must be set through setRoomId before the view is created; the
     * blacklist page does not receive it.
     */
    public String roomId;
    public ImageView backView;

    /**
     * Passed only to the room-admin page, and like roomId it must be set before onViewCreated
     * runs.
     */
    public String ownerId;

    private void onBackClick(View view) {
        dismiss();
    }

    /**
     * The order of adds fixes page order and must match tabTitles: index 0 is room admins, 1 is
     * blacklist, 2 is mute.
     */
    public final void initFragments() {
        BanTalkFragment banTalkFragment = BanTalkFragment.newInstance(roomId);
        BlackListFragment blackListFragment = BlackListFragment.newInstance();
        LiveRoomManagerFragment roomManagerFragment = LiveRoomManagerFragment.newInstance(ownerId, roomId);
        fragments.clear();
        fragments.add(roomManagerFragment);
        fragments.add(blackListFragment);
        fragments.add(banTalkFragment);
    }

    public final void initViewPager() {
        LazyFragmentPagerAdapter adapter = new LazyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Asks the pager to keep one page on each side of the visible one attached.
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
                updateTabTextSize(position);
            }
        });
        // The listener fires only on later page changes, so the first tab is styled here to match
        // the initial item 0.
        updateTabTextSize(0);
    }

    /**
     * Walks every tab index up to tabTitles.length, giving the selected one 16sp text and the rest
     * 15sp, so tabLayout must already hold that many title views. For position 1, tab 1 gets 16
     * and tabs 0 and 2 get 15.
     */
    public final void updateTabTextSize(int position) {
        for (int i = 0; i < tabTitles.length; i++) {
            TextView titleView = tabLayout.getTitleView(i);
            if (position == i) {
                titleView.setTextSize(16);
            } else {
                titleView.setTextSize(15);
            }
        }
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.showlive_live_room_manager_dialog;
    }

    @Override
    public int getDialogStyle() {
        return R.style.RecorderDlgTheme;
    }

    @Override
    public void initView(View view) {
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        backView = view.findViewById(R.id.ivBack);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // tabLayout, viewPager and backView must already be bound by initView here, or the steps
        // below throw on null views; the fragment list is filled before the adapter is built from
        // it.
        super.onViewCreated(view, savedInstanceState);
        initFragments();
        initViewPager();
        backView.setOnClickListener(v -> onBackClick(v));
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
        // Sets the window to full screen width and 70 percent of screen height, pinned to the
        // bottom; a 2000 px tall screen gives a 1400 px dialog.
        window.setLayout(ScreenUtils.getScreenWidth(), (int) (ScreenUtils.getScreenHeight() * 0.7));
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
