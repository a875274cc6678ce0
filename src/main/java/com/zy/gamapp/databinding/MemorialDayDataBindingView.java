/*
 * Holds typed references to the nine id-bearing views of the activity_memorial_day layout and
 * offers static factories for this binding. The views are a RelativeLayout, three TextViews, two
 * ImageViews, two CircleImageViews and a RecyclerView. The three inflate overloads all reach
 * inflateInternal with R.layout.activity_memorial_day, and the two bind overloads wrap a view that
 * is already inflated. Both paths use DataBindingUtil's default component when the caller passes
 * none.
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
 * Binding of layout/activity_memorial_day.xml in the form the data binding compiler writes.
 */
public abstract class MemorialDayDataBindingView extends ViewDataBinding {
  @NonNull
  public final android.widget.RelativeLayout headRl;

  @NonNull
  public final android.widget.TextView inLoveDateTv;

  @NonNull
  public final android.widget.TextView inLoveDaysTv;

  @NonNull
  public final com.tencent.qcloud.tim.uikit.component.CircleImageView leftHead;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView memorialRcv;

  @NonNull
  public final com.tencent.qcloud.tim.uikit.component.CircleImageView rightHead;

  @NonNull
  public final android.widget.ImageView toolbarBackAll;

  @NonNull
  public final android.widget.TextView toolbarTitle;

  @NonNull
  public final android.widget.ImageView topIv;

  /**
   * Stores each view once into a final field. The parameter order is alphabetical by field name,
   * and the subclass must follow it when passing its slots.
   */
  protected MemorialDayDataBindingView(Object _bindingComponent, View _root, int _localFieldCount, android.widget.RelativeLayout headRl, android.widget.TextView inLoveDateTv, android.widget.TextView inLoveDaysTv, com.tencent.qcloud.tim.uikit.component.CircleImageView leftHead, androidx.recyclerview.widget.RecyclerView memorialRcv, com.tencent.qcloud.tim.uikit.component.CircleImageView rightHead, android.widget.ImageView toolbarBackAll, android.widget.TextView toolbarTitle, android.widget.ImageView topIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headRl = headRl;
    this.inLoveDateTv = inLoveDateTv;
    this.inLoveDaysTv = inLoveDaysTv;
    this.leftHead = leftHead;
    this.memorialRcv = memorialRcv;
    this.rightHead = rightHead;
    this.toolbarBackAll = toolbarBackAll;
    this.toolbarTitle = toolbarTitle;
    this.topIv = topIv;
  }

  @NonNull
  public static MemorialDayDataBindingView inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MemorialDayDataBindingView inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MemorialDayDataBindingView>inflateInternal(inflater, R.layout.activity_memorial_day, root, attachToRoot, component);
  }

  @NonNull
  public static MemorialDayDataBindingView inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MemorialDayDataBindingView bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MemorialDayDataBindingView bind(@NonNull View view, @Nullable Object component) {
    return (MemorialDayDataBindingView)bind(component, view, R.layout.activity_memorial_day);
  }
}
