/*
 * Hosts the rich-level and charm-level fragments in a ViewPager with a tab strip. The tab to open
 * comes from the "fragment_item" extra that createIntent sets. onCreate reads that tab and builds
 * the fragments in a fixed order, rich at 0 and charm at 1. initView then attaches the adapter,
 * selects the tab and styles the titles. A page listener restyles the titles whenever the selected
 * page changes.
 */
package com.zy.gamapp.ui.mine.level;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zy.gamapp.LevelDataBinding;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.base.BasePresenter;
import com.zy.gamapp.ui.adapter.LazyFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class LevelActivity extends BaseActivity<LevelDataBinding, BasePresenter> {

    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Index 0 is the rich tab and 1 is the charm tab; it stays 0 when the intent has no extra.
     */
    public int currentTab = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_level;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentTab = getIntent().getIntExtra("fragment_item",0);

        initFragments();
        initView();
    }

    /**
     * Titles must be in the same order as the fragments list.
     */
    public String[] tabTitles = {
            "豪气等级",  "魅力等级"};

    public final void initFragments() {
        Fragment rich = RichLevelFragment.newInstance();
        Fragment charm = CharmLevelFragment.newInstance();
        fragments.add(rich);
        fragments.add(charm);
    }

    public final void initView() {
        binding.levelVp.setAdapter(new LazyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // With only two pages, a limit of 1 keeps the page that is not shown alive as well.
        binding.levelVp.setOffscreenPageLimit(1);
        binding.levelVp.setCurrentItem(currentTab);
        binding.tabLayout.setViewPager(binding.levelVp, tabTitles);
        binding.levelVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The listener fires only on later page changes, so the starting tab is styled here.
        updateTabStyle(currentTab);
        binding.backBtn.setOnClickListener(this::onBackClick);
    }

    public final void updateTabStyle(int position) {
        // The bound of 2 matches the two titles. For position 1, title 1 becomes 18sp bold and
        // title 0 becomes 15sp normal.
        for (int i = 0; i < 2; i++) {
            TextView title = binding.tabLayout.getTitleView(i);
            if (position == i) {
                title.setTextSize(18);
                title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                title.setTextSize(15);
                title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    private void onBackClick(View o) {
        onBackPressed();
    }

    /**
     * 创建Intent,打开指定的页面
     * @param context 上下文
     * @param item 打开TAB的页码
     * @return Intent
     */
    public static Intent createIntent(Context context, int item) {
        // The item index is read back in onCreate as the starting tab.
        Intent intent = new Intent(context, LevelActivity.class);
        intent.putExtra("fragment_item", item);
        return intent;
    }



}
