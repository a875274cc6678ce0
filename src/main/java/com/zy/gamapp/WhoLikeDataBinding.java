/*
 * Abstract data binding for layout activity_who_like that holds a back button, a switch, a refresh
 * layout and a list as final fields. Only the subclass fills these fields, through the protected
 * constructor. The inflate overloads all reach inflateInternal with R.layout.activity_who_like,
 * and the bind overloads reach ViewDataBinding.bind with the same id. Overloads without a
 * component use DataBindingUtil.getDefaultComponent().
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

/**
 * Binding of layout/activity_who_like.xml in the form the data binding compiler writes.
 */
public abstract class WhoLikeDataBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView backBtn;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat eachLikeSw;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView likeRv;

  protected WhoLikeDataBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView backBtn, androidx.appcompat.widget.SwitchCompat eachLikeSw, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout, androidx.recyclerview.widget.RecyclerView likeRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.eachLikeSw = eachLikeSw;
    this.refreshLayout = refreshLayout;
    this.likeRv = likeRv;
  }

  @NonNull
  public static WhoLikeDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach flag, so the parent's layout params apply to the root
    // even when the root is not attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WhoLikeDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WhoLikeDataBinding>inflateInternal(inflater, R.layout.activity_who_like, root, attachToRoot, component);
  }

  @NonNull
  public static WhoLikeDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WhoLikeDataBinding bind(@NonNull View view) {
    // For a view already inflated from R.layout.activity_who_like; nothing is inflated here.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WhoLikeDataBinding bind(@NonNull View view, @Nullable Object component) {
    return (WhoLikeDataBinding)bind(component, view, R.layout.activity_who_like);
  }
}
