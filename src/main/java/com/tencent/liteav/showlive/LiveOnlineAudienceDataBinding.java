/*
 * Typed binding for the showlive_online_audience_fragment layout, exposing its RecyclerView
 * onlineRcv and its SmartRefreshLayout. Every inflate overload reaches
 * ViewDataBinding.inflateInternal with that layout id, and every bind overload reaches
 * ViewDataBinding.bind with it. DataBinderMapperImpl then verifies the root tag and builds
 * LiveOnlineAudienceDataBindingImpl. Overloads that lack a component use DataBindingUtil's
 * default.
 */
package com.tencent.liteav.showlive;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class LiveOnlineAudienceDataBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView onlineRcv;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * The subclass passes in the views it located; both fields are final and are set only here.
   */
  public LiveOnlineAudienceDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView onlineRcv, SmartRefreshLayout smartRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.onlineRcv = onlineRcv;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @NonNull
  public static LiveOnlineAudienceDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveOnlineAudienceDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LiveOnlineAudienceDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LiveOnlineAudienceDataBinding>inflateInternal(inflater, R.layout.showlive_online_audience_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LiveOnlineAudienceDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LiveOnlineAudienceDataBinding>inflateInternal(inflater, R.layout.showlive_online_audience_fragment, null, false, component);
  }

  public static LiveOnlineAudienceDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveOnlineAudienceDataBinding bind(@NonNull View view, @Nullable Object component) {
    // Unchecked cast: by this point the mapper has either matched the tag to this layout's Impl or
    // thrown.
    return (LiveOnlineAudienceDataBinding)bind(component, view, R.layout.showlive_online_audience_fragment);
  }
}
