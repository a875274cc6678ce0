/*
 * Holds the back button, the switch, the list and the list's refresh container from the like-list
 * layout. Three inflate overloads all reach inflateInternal with the activity_like layout id.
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

/** Binding of layout/activity_like.xml in the form the data binding compiler writes. */
public abstract class MyLikeDataBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView backBtn;

  /**
   * An android.widget.Switch, so its on/off state is read with isChecked and watched with
   * setOnCheckedChangeListener.
   */
  @NonNull
  public final android.widget.Switch eachLikeSw;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView likeRv;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  protected MyLikeDataBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView backBtn, android.widget.Switch eachLikeSw, androidx.recyclerview.widget.RecyclerView likeRv, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.eachLikeSw = eachLikeSw;
    this.likeRv = likeRv;
    this.refreshLayout = refreshLayout;
  }
  @NonNull
  public static MyLikeDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MyLikeDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is forwarded as given. The shorter overloads pass DataBindingUtil's default
    // component instead.
    return ViewDataBinding.<MyLikeDataBinding>inflateInternal(inflater, R.layout.activity_like, root, attachToRoot, component);
  }

  @NonNull
  public static MyLikeDataBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller must place the returned root itself, for example with
    // setContentView in an activity.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }
}
