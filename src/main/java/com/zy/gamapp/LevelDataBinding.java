/*
 * Holds a back button, view pager and tab layout as public final fields and offers static ways to
 * create the binding. The inflate overloads build the tree from R.layout.activity_level through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view already inflated from it;
 * overloads without a component use DataBindingUtil.getDefaultComponent().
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

/** Binding of layout/activity_level.xml in the form the data binding compiler writes. */
public abstract class LevelDataBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView backBtn;

  @NonNull
  public final androidx.viewpager.widget.ViewPager levelVp;

  @NonNull
  public final com.flyco.tablayout.SlidingTabLayout tabLayout;

  /**
   * Views are stored as passed, in field-name order.
   */
  protected LevelDataBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView backBtn, androidx.viewpager.widget.ViewPager levelVp, com.flyco.tablayout.SlidingTabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.levelVp = levelVp;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public static LevelDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LevelDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LevelDataBinding>inflateInternal(inflater, R.layout.activity_level, root, attachToRoot, component);
  }

  @NonNull
  public static LevelDataBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and not attached, so the root's XML layout params are ignored until the caller
    // adds it to a parent.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LevelDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LevelDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The library returns the binding for this layout id; the cast assumes it is a
    // LevelDataBinding.
    return (LevelDataBinding)bind(component, view, R.layout.activity_level);
  }
}
