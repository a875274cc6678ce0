/*
 * Exposes the fans layout's mutual-like switch, its list and the SmartRefreshLayout that wraps it
 * as final fields, and provides static factories for the binding. inflate overloads add defaults
 * and hand R.layout.fragment_fans to inflateInternal. The bind overloads attach the binding to an
 * existing view through ViewDataBinding.bind. Without an explicit component,
 * DataBindingUtil.getDefaultComponent() is used.
 */
package com.zy.gamapp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/fragment_fans.xml in the form the data binding compiler writes. */
public abstract class FansDataBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Switch eachLikeSw;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView likeRv;

  /**
   * A SmartRefreshLayout from the scwang refresh library. It holds slot 2 in the subclass's array.
   */
  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  protected FansDataBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Switch eachLikeSw, androidx.recyclerview.widget.RecyclerView likeRv, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eachLikeSw = eachLikeSw;
    this.likeRv = likeRv;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FansDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FansDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload reaches this one, so the layout id is chosen here only.
    return ViewDataBinding.<FansDataBinding>inflateInternal(inflater, R.layout.fragment_fans, root, attachToRoot, component);
  }

  @NonNull
  public static FansDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false attach give a detached root, which a caller such as a fragment's view
    // creation can return directly.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FansDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FansDataBinding bind(@NonNull View view, @Nullable Object component) {
    // Used when the view tree already exists, for example after a separate inflation. No new views
    // are created.
    return (FansDataBinding)bind(component, view, R.layout.fragment_fans);
  }
}
