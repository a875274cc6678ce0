package com.zy.gamapp;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/fragment_fate.xml in the form the data binding compiler writes. */
public abstract class FateDataBinding extends ViewDataBinding {
  @NonNull
  public final com.flyco.tablayout.SlidingTabLayout fateTabs;

  @NonNull
  public final androidx.viewpager.widget.ViewPager fateVp;

  protected FateDataBinding(Object _bindingComponent, View _root, int _localFieldCount, com.flyco.tablayout.SlidingTabLayout fateTabs, androidx.viewpager.widget.ViewPager fateVp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fateTabs = fateTabs;
    this.fateVp = fateVp;
  }
}
