/*
 * Holds typed references for the activity_online_notification layout: a RecyclerView, a
 * SmartRefreshLayout and the binding of an included tool_bar layout.
 * OnlineNotificationDataBindingImpl fills them once through the constructor. The inflate overloads
 * create the tree and the binding together, bind wraps an existing tree, and each short overload
 * forwards with DataBindingUtil.getDefaultComponent().
 */
package com.zy.gamapp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zy.gamapp.databinding.ToolBarBinding;

public abstract class OnlineNotificationDataBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rcvOnline;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * A child binding, not a view; the subclass observes it as local field 0 and forwards
   * invalidation and lifecycle calls to it.
   */
  @NonNull
  public final ToolBarBinding titleBar;

  /**
   * _localFieldCount is 1 from the subclass, for titleBar; the argument order must match the
   * subclass's casts of bindings[3], bindings[2] and bindings[1].
   */
  public OnlineNotificationDataBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rcvOnline, SmartRefreshLayout smartRefreshLayout,
      ToolBarBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rcvOnline = rcvOnline;
    this.smartRefreshLayout = smartRefreshLayout;
    this.titleBar = titleBar;
  }

  @NonNull
  public static OnlineNotificationDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the layout id activity_online_notification to inflateInternal; root only lends layout
   * parameters unless attachToRoot is true.
   */
  @NonNull
  @Deprecated
  public static OnlineNotificationDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OnlineNotificationDataBinding>inflateInternal(inflater, R.layout.activity_online_notification, root, attachToRoot, component);
  }

  @NonNull
  public static OnlineNotificationDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OnlineNotificationDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OnlineNotificationDataBinding>inflateInternal(inflater, R.layout.activity_online_notification, null, false, component);
  }

  /**
   * Wraps an existing activity_online_notification tree; the cast in the next overload assumes
   * that layout maps to this type.
   */
  public static OnlineNotificationDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OnlineNotificationDataBinding bind(@NonNull View view, @Nullable Object component) {
    return (OnlineNotificationDataBinding)bind(component, view, R.layout.activity_online_notification);
  }
}
