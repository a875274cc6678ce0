/*
 * Exposes the refresh container and recycler view of the user video list layout as typed fields,
 * together with static factories. Every inflate overload ends in inflateInternal with
 * R.layout.fragment_user_video_list, and every bind overload ends in ViewDataBinding.bind with the
 * same id. Overloads that lack a component use DataBindingUtil's default.
 * FragmentVideoListDataBindingImpl supplies the two views through the protected constructor.
 */
package com.zy.gamapp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/fragment_user_video_list.xml in the form the data binding compiler writes. */
public abstract class FragmentVideoListDataBinding extends ViewDataBinding {
  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView videoRecyclerView;

  /**
   * The refresh layout comes first and the recycler view second, and the subclass must match that
   * order.
   */
  protected FragmentVideoListDataBinding(Object _bindingComponent, View _root, int _localFieldCount, com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout, androidx.recyclerview.widget.RecyclerView videoRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.smartRefreshLayout = smartRefreshLayout;
    this.videoRecyclerView = videoRecyclerView;
  }

  @NonNull
  public static FragmentVideoListDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, leaving root and attachToRoot unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVideoListDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id here must match this type, or the result will not be the binding class that
    // inflateInternal returns.
    return ViewDataBinding.<FragmentVideoListDataBinding>inflateInternal(inflater, R.layout.fragment_user_video_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVideoListDataBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is created detached and the caller adds it.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVideoListDataBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVideoListDataBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of fragment_user_video_list and casts the binding found for it.
    return (FragmentVideoListDataBinding)bind(component, view, R.layout.fragment_user_video_list);
  }
}
