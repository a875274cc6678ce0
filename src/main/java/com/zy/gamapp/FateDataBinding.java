/*
 * Holds the fate screen's SlidingTabLayout and ViewPager as final fields and offers static inflate
 * and bind factories, written with fully qualified names. inflate overloads end in the
 * four-argument form, which passes R.layout.fragment_fate to inflateInternal. bind wraps an
 * existing view for the same layout, and overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.zy.gamapp;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/fragment_fate.xml in the form the data binding compiler writes. */
public abstract class FateDataBinding extends ViewDataBinding {
  /**
   * SlidingTabLayout comes from the flyco tab library, while fateVp is an androidx ViewPager.
   */
  @NonNull
  public final com.flyco.tablayout.SlidingTabLayout fateTabs;

  @NonNull
  public final androidx.viewpager.widget.ViewPager fateVp;

  protected FateDataBinding(Object _bindingComponent, View _root, int _localFieldCount, com.flyco.tablayout.SlidingTabLayout fateTabs, androidx.viewpager.widget.ViewPager fateVp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fateTabs = fateTabs;
    this.fateVp = fateVp;
  }

  @NonNull
  public static FateDataBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FateDataBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    // This is the only overload that names the layout. The other inflate forms delegate here.
    return androidx.databinding.ViewDataBinding.<FateDataBinding>inflateInternal(inflater, com.zy.gamapp.R.layout.fragment_fate, root, attachToRoot, component);
  }

  @NonNull
  public static FateDataBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // The root returns unattached, with no parent to supply layout params.
    return inflate(inflater, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FateDataBinding bind(@NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FateDataBinding bind(@NonNull android.view.View view, @androidx.annotation.Nullable Object component) {
    // Gives the same kind of binding as inflate, but for a view tree that was already inflated
    // elsewhere.
    return (FateDataBinding)bind(component, view, com.zy.gamapp.R.layout.fragment_fate);
  }
}
