/*
 * ViewPager adapter whose pages are container views inflated once per position and kept, each
 * holding a fragment that is added only when its page first becomes the primary item. A page that
 * leaves only has its fragment hidden, and returning pages show it again. Fragment changes made
 * during one pager update gather in one transaction that finishUpdate commits. Fragments are found
 * by a tag built from the container's view id and the position.
 */
package com.zy.gamapp.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link androidx.viewpager.widget.ViewPager}'s adapter to handle Fragment
 * 缺陷: 通过动态addView操作添加layout来处理Fragment页面同时存在多个，并根据自定义规则添加
 *       即意味着无法通过FragmentReplace操作动态加载页面到ViewPage去
 */
public abstract class LazyPagerAdapter extends PagerAdapter {
  public final FragmentManager fragmentManager;

  /**
   * Transaction shared by destroyItem and setPrimaryItem until finishUpdate commits it; null when
   * nothing is pending.
   */
  public FragmentTransaction currentTransaction = null;
  public View currentPrimaryItem = null;
  /**
   * Indexed by position. Slots stay null until that page is first instantiated, and entries are
   * never removed.
   */
  public final List<View> cachedViews = new ArrayList<>();

  public LazyPagerAdapter(@NonNull FragmentManager fm) {
    this.fragmentManager = fm;
  }

  @Override
  public void startUpdate(@NonNull ViewGroup container) {
    if (container.getId() == View.NO_ID) {
      throw new IllegalStateException("ViewPager with adapter " + this
          + " requires a view id");
    }
  }

  @NonNull
  @Override
  public Object instantiateItem(@NonNull ViewGroup container, int position) {
    // Pads with nulls until the list covers position; position 3 on an empty list adds four slots.
    while (cachedViews.size() <= position) {
      cachedViews.add(null);
    }

    View cachedView = cachedViews.get(position);

    if (cachedView == null) {
      cachedView = LayoutInflater.from(container.getContext())
          .inflate(getItemLayoutId(position), container, false);
      cachedViews.set(position, cachedView);
      container.addView(cachedView);
      // Each page view gets a fresh id once, when created. That id is both the fragment container
      // and part of the fragment tag, so it must stay fixed.
      cachedView.setId(View.generateViewId());
    }

    return cachedView;
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    // The fragment is only hidden and the page view stays in the container, so the same view and
    // fragment return when the page comes back.
    if (currentTransaction == null) {
      currentTransaction = fragmentManager.beginTransaction();
    }

    final int itemId = getItemId(position);

    String tag = makeFragmentTag(((View) object).getId(), itemId);

    Fragment fragment = fragmentManager.findFragmentByTag(tag);
    if (fragment != null) {
      currentTransaction.hide(fragment);
    }
  }

  @Override
  public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    ViewGroup fragmentContainer = (ViewGroup) object;

    if (currentTransaction == null) {
      currentTransaction = fragmentManager.beginTransaction();
    }

    // Acts only when the primary page changes. prepareItem failures are ignored so the fragment is
    // still shown or added.
    if (fragmentContainer != currentPrimaryItem) {
      try {
        prepareItem(fragmentContainer, position);
      } catch (Exception e) {
        // ignore
      }
      final int itemId = getItemId(position);
      String tag = makeFragmentTag(fragmentContainer.getId(), itemId);
      Fragment fragment = fragmentManager.findFragmentByTag(tag);
      if (fragment != null) {
        currentTransaction.show(fragment);
      } else {
        // First visit to this page: the fragment from getItem is added into the page view under
        // its tag, so later visits find and show it. With container id 42 at position 2 the tag is
        // android:switcher:42:2.
        fragment = getItem(position);
        if (fragment != null) {
          currentTransaction.add(fragmentContainer.getId(), fragment,
              makeFragmentTag(fragmentContainer.getId(), itemId));
        }
      }
      currentPrimaryItem = fragmentContainer;
    }
  }

  @Override
  public void finishUpdate(@NonNull ViewGroup container) {
    if (currentTransaction != null) {
      // Commits synchronously even after state is saved, so fragments are in place before the
      // pager goes on.
      currentTransaction.commitNowAllowingStateLoss();
      currentTransaction = null;
    }
  }
  public final int getItemId(int position){
    return position;
  }
  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    return view == object;
  }

  public static String makeFragmentTag(int viewId, int id) {
    return "android:switcher:" + viewId + ":" + id;
  }

  @LayoutRes
  public abstract int getItemLayoutId(int position);

  @NonNull
  public abstract Fragment getItem(int position);

  public abstract void prepareItem(ViewGroup container,int positon);
}
