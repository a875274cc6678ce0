/*
 * Holds five views of a fragment layout, among them a custom tab layout, a ViewPager and a plain
 * View, as public final fields, and offers static factories. The inflate overloads create the tree
 * from R.layout.fragment_live through ViewDataBinding.inflateInternal, the bind overloads wrap a
 * view already inflated from it, and overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.zy.gamapp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zy.gamapp.R;

/** Binding of layout/fragment_live.xml in the form the data binding compiler writes. */
public abstract class LiveDataBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView startLiveIv;

  @NonNull
  public final android.widget.ImageView startPartyIv;

  @NonNull
  public final com.zy.gamapp.widgets.CustomTabLayout tabLayout;

  @NonNull
  public final android.view.View topView;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  /**
   * Views are stored as passed, in field-name order; the local field count goes to
   * ViewDataBinding.
   */
  protected LiveDataBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView startLiveIv, android.widget.ImageView startPartyIv, com.zy.gamapp.widgets.CustomTabLayout tabLayout, android.view.View topView, androidx.viewpager.widget.ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.startLiveIv = startLiveIv;
    this.startPartyIv = startPartyIv;
    this.tabLayout = tabLayout;
    this.topView = topView;
    this.viewPager = viewPager;
  }

  @NonNull
  public static LiveDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // params.
    return ViewDataBinding.<LiveDataBinding>inflateInternal(inflater, R.layout.fragment_live, root, attachToRoot, component);
  }

  @NonNull
  public static LiveDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the library returns a LiveDataBinding for this layout id.
    return (LiveDataBinding)bind(component, view, R.layout.fragment_live);
  }
}
