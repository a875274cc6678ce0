/*
 * Exposes the invite-details activity layout as three typed fields: a RecyclerView, the
 * ToolBarBinding of an included toolbar layout, and a SmartRefreshLayout. Instances come from the
 * inflate overloads, which resolve to inflateInternal with R.layout.activity_bind_invite_details,
 * or from the bind overloads for a tree already inflated from that layout. The concrete subclass
 * supplies the views through the protected constructor.
 */
package com.zy.gamapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zy.gamapp.R;

/**
 * Binding of layout/activity_bind_invite_details.xml in the form the data binding compiler writes.
 */
public abstract class BindInviteDetailsDataBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView bindDetailsRcv;

  /**
   * Unlike the view fields, this is a nested binding. The subclass passes invalidation,
   * pending-binding checks and the lifecycle owner on to it, and the toolbar's own views are
   * reached through it.
   */
  @NonNull
  public final com.zy.gamapp.databinding.ToolBarBinding include;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout;

  protected BindInviteDetailsDataBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView bindDetailsRcv, com.zy.gamapp.databinding.ToolBarBinding include, com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bindDetailsRcv = bindDetailsRcv;
    this.include = include;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @NonNull
  public static BindInviteDetailsDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes whatever default binding component is set on DataBindingUtil, which is null when none
    // was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BindInviteDetailsDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BindInviteDetailsDataBinding>inflateInternal(inflater, R.layout.activity_bind_invite_details, root, attachToRoot, component);
  }

  @NonNull
  public static BindInviteDetailsDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BindInviteDetailsDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BindInviteDetailsDataBinding bind(@NonNull View view, @Nullable Object component) {
    return (BindInviteDetailsDataBinding)bind(component, view, R.layout.activity_bind_invite_details);
  }
}
