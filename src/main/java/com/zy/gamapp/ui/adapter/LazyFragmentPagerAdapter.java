/*
 * Feeds a fragment list to the lazy pager base class, giving every page the same placeholder
 * layout and removing its progress bar when the page is prepared. Page count and items come
 * straight from the list. setFragments swaps the list after removing the old fragments from the
 * fragment manager.
 */
package com.zy.gamapp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zy.gamapp.R;
import com.zy.gamapp.base.LazyPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * fragment懒加载
 */
public class LazyFragmentPagerAdapter extends LazyPagerAdapter {

    public List<Fragment> fragments = new ArrayList<>();
    public LazyFragmentPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    public LazyFragmentPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * Position is ignored; every page gets the placeholder layout.
     */
    @Override
    public int getItemLayoutId(int position) {
        return R.layout.fragment_placeholder;
    }

    @Override
    public void prepareItem(ViewGroup container, int position) {
        // Only a view with id progressBar is taken out; a container without one is left as it is.
        View progressBar = container.findViewById(R.id.progressBar);
        if (progressBar!=null){
            container.removeView(progressBar);
        }
    }

    public void setFragments(List<Fragment> fragments) {
        // Each old fragment is removed with commitNow, so removal finishes before the new list is
        // installed; an empty list skips this.
        if (!this.fragments.isEmpty()){
            for (Fragment fragment : this.fragments) {
                fragmentManager.beginTransaction().remove(fragment).commitNow();
            }
        }
        // Drops any pending transaction from the base class so it is not committed against the old
        // fragments, and forgets the shown page so the next setPrimaryItem adds the new fragment.
        currentTransaction=null;
        currentPrimaryItem=null;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull View container, int position) {
        return super.instantiateItem(container, position);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Position must be inside the current list, or get throws IndexOutOfBoundsException.
        return fragments.get(position);
    }
}
