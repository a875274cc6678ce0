/*
 * Serves a caller-supplied fragment list through FragmentStatePagerAdapter, which saves the state
 * of pages it drops. The count and each page come straight from that list, and both
 * instantiateItem overloads only delegate to the base class.
 */
package com.zy.gamapp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class LazyFragmentPagerAdapter0 extends FragmentStatePagerAdapter {

    public List<Fragment> fragments = new ArrayList<>();

    public LazyFragmentPagerAdapter0(@NonNull FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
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

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
