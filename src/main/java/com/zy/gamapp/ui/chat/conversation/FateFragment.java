/*
 * Hosts three child fragments in a ViewPager under a SlidingTabLayout and darkens the selected
 * tab's title. onViewCreated binds the views, creates the fragments, sets the adapter and tabs,
 * then adds the page listener that recolors the tabs. The titles array and the fragment list are
 * matched by index.
 */
package com.zy.gamapp.ui.chat.conversation;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.zy.gamapp.FateDataBinding;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseFragment;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.ui.adapter.LazyFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FateFragment extends BaseFragment<FateDataBinding,BasePresenter> {


    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;

    public List<Fragment> fragments = new ArrayList<>();;
    /**
     * Index i here labels fragments.get(i), so both must keep the same order and count.
     */
    public String[] titles = new String[]{"密友","关注","粉丝"};


    /**
     * Appends to fragments in the same order as titles: CloseFriends, FollowFriends, Fans.
     */
    public final void initFragments() {

        CloseFriendsFragment likeFragment = new CloseFriendsFragment();
        FollowFriendsFragment watchFragment = new FollowFriendsFragment();
        FansFragment fansFragment = new FansFragment();
        fragments.add(likeFragment);
        fragments.add(watchFragment);
        fragments.add(fansFragment);

    }

    public final void __bindViews(View rootView) {
        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.fate_tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.fate_vp);
    }

    public final void updateTabColors(int selectedIndex) {

        // The bound of 3 matches the three titles. A different tab count would need a different
        // bound.
        for (int i = 0; i < 3  ; i++) {
            TextView tabTextView = tabLayout.getTitleView(i);
            if (selectedIndex == i) {
                tabTextView.setTextColor(Color.parseColor("#000000"));
            } else {
                tabTextView.setTextColor(Color.parseColor("#73000000"));
            }
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        __bindViews(view);

        initFragments();

        // 设置适配器
        viewPager.setAdapter(new LazyFragmentPagerAdapter(getChildFragmentManager(), fragments));
        // With 3 pages, a limit of 2 keeps both other pages alive from any selected page.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);

        tabLayout.setViewPager(viewPager, titles);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabColors(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The listener is added after setCurrentItem(0), so the highlight for the first tab has to
        // be applied here.
        updateTabColors(0);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fate;
    }

    /**
     * This fragment uses no presenter, so nothing is created or attached.
     */
    @Override
    public void bindPresenter() {

    }
}
