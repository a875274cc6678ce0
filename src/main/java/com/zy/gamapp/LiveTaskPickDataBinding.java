/*
 * Exposes the six views of the task-reward dialog as final fields. It also offers factories that
 * either inflate that layout or bind a view tree that already exists. Every inflate overload ends
 * in inflateInternal with dialog_live_task_pick, and both bind overloads end in the base class
 * bind with the same layout. Where no component is passed, DataBindingUtil's default component is
 * filled in.
 */
package com.zy.gamapp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_live_task_pick.xml in the form the data binding compiler writes: the
 * title, icon, reward and summary of a live-room task reward and its claim and close buttons.
 */
public abstract class LiveTaskPickDataBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView getBtn;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView rewardTv;

  @NonNull
  public final TextView summaryTv;

  @NonNull
  public final TextView titleTv;

  /**
   * _localFieldCount goes to ViewDataBinding, and each view is kept in its final field so callers
   * can read it directly, without looking it up by id.
   */
  protected LiveTaskPickDataBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeIv, TextView getBtn, ImageView iconIv, TextView rewardTv, TextView summaryTv, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIv = closeIv;
    this.getBtn = getBtn;
    this.iconIv = iconIv;
    this.rewardTv = rewardTv;
    this.summaryTv = summaryTv;
    this.titleTv = titleTv;
  }

  @NonNull
  public static LiveTaskPickDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveTaskPickDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LiveTaskPickDataBinding>inflateInternal(inflater, R.layout.dialog_live_task_pick, root, attachToRoot, component);
  }

  @NonNull
  public static LiveTaskPickDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root view has no parent, and the caller must add
    // it to a container.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveTaskPickDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveTaskPickDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so the base class can build the binding that matches the given root
    // view. The result is cast to this type.
    return (LiveTaskPickDataBinding)bind(component, view, R.layout.dialog_live_task_pick);
  }
}
