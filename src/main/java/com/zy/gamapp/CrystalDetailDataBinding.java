/*
 * Exposes the views of activity_crystal_detail as final fields that a subclass constructor sets
 * once: a ConstraintLayout container, two RecyclerViews, a SmartRefreshLayout, a plain mask View
 * and an included toolbar binding. The static inflate and bind methods both use the library's
 * default binding component and return whichever concrete subclass the library creates for
 * R.layout.activity_crystal_detail.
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

/** Binding of layout/activity_crystal_detail.xml in the form the data binding compiler writes. */
public abstract class CrystalDetailDataBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clFilterDialog;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView incomeRv;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvFilterType;

  /**
   * A nested binding rather than a View; the toolbar's own views and pending bindings are reached
   * through it.
   */
  @NonNull
  public final com.zy.gamapp.databinding.ToolBarBinding toolBar;

  @NonNull
  public final android.view.View vMask;

  protected CrystalDetailDataBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout clFilterDialog, androidx.recyclerview.widget.RecyclerView incomeRv, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout, androidx.recyclerview.widget.RecyclerView rvFilterType, com.zy.gamapp.databinding.ToolBarBinding toolBar, android.view.View vMask) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clFilterDialog = clFilterDialog;
    this.incomeRv = incomeRv;
    this.refreshLayout = refreshLayout;
    this.rvFilterType = rvFilterType;
    this.toolBar = toolBar;
    this.vMask = vMask;
  }

  @NonNull
  public static CrystalDetailDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout parameters are not
    // resolved against any container and the caller must add the root itself, for example with
    // setContentView.
    return ViewDataBinding.<CrystalDetailDataBinding>inflateInternal(inflater, R.layout.activity_crystal_detail, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CrystalDetailDataBinding bind(@NonNull View view) {
    return (CrystalDetailDataBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_crystal_detail);
  }
}
