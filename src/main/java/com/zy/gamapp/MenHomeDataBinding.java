/*
 * Declares the typed view handles for the men home fragment's layout, R.layout.fragment_men_home,
 * and the static factories that produce them. The inflate overloads all end in
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view that is already inflated.
 * Callers get fifteen final, non-null view references, fixed at construction, and the concrete
 * subclass supplies them from its view lookup.
 */
package com.zy.gamapp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.tencent.qcloud.tuicore.view.RadiusTextView;
import com.zy.gamapp.ui.home.topview.ManTopPagerView;
import com.zy.gamapp.ui.wiget.TaskBollView;
import com.zy.gamapp.widgets.BannerView;
import com.zy.gamapp.widgets.CustomTabLayout;
import com.zy.gamapp.widgets.NewMessageLoopView;
import com.zy.gamapp.widgets.TVLoopView;

/**
 * Abstract because the per-layout binding logic (dirty flags, rebinding) lives in the subclass;
 * callers reach it only through the factories below.
 */
public abstract class MenHomeDataBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ViewPager homeVp;

  @NonNull
  public final RadiusTextView ivFilter;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ManTopPagerView manTopPagerView;

  @NonNull
  public final NewMessageLoopView newMessageLoopView;

  @NonNull
  public final CustomTabLayout tabLayout;

  @NonNull
  public final TaskBollView taskBollView;

  @NonNull
  public final ImageView taskGuideIv;

  @NonNull
  public final View topView;

  @NonNull
  public final TVLoopView tvLoopView;

  @NonNull
  public final View vPlaceholder;

  @NonNull
  public final View view1;

  /**
   * The subclass passes _localFieldCount straight to ViewDataBinding to size its observable-field
   * tracking; the men home implementation passes 0. Each view is assigned exactly once here, in
   * the same order as the parameters.
   */
  public MenHomeDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbarLayout, BannerView bannerView, FrameLayout container, ViewPager homeVp,
      RadiusTextView ivFilter, ImageView ivSearch, ManTopPagerView manTopPagerView,
      NewMessageLoopView newMessageLoopView, CustomTabLayout tabLayout, TaskBollView taskBollView,
      ImageView taskGuideIv, View topView, TVLoopView tvLoopView, View vPlaceholder, View view1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarLayout = appbarLayout;
    this.bannerView = bannerView;
    this.container = container;
    this.homeVp = homeVp;
    this.ivFilter = ivFilter;
    this.ivSearch = ivSearch;
    this.manTopPagerView = manTopPagerView;
    this.newMessageLoopView = newMessageLoopView;
    this.tabLayout = tabLayout;
    this.taskBollView = taskBollView;
    this.taskGuideIv = taskGuideIv;
    this.topView = topView;
    this.tvLoopView = tvLoopView;
    this.vPlaceholder = vPlaceholder;
    this.view1 = view1;
  }

  @NonNull
  public static MenHomeDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, so callers do not need to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MenHomeDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MenHomeDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot has the usual LayoutInflater meaning: when true and root is non-null, the
    // inflated view is added to root; root can also supply layout params.
    return ViewDataBinding.<MenHomeDataBinding>inflateInternal(inflater, R.layout.fragment_men_home, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MenHomeDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a container.
    return ViewDataBinding.<MenHomeDataBinding>inflateInternal(inflater, R.layout.fragment_men_home, null, false, component);
  }

  public static MenHomeDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MenHomeDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_men_home layout for the cast to hold.
    return (MenHomeDataBinding)bind(component, view, R.layout.fragment_men_home);
  }
}
