/*
 * Typed binding for the showlive_ban_talk_fragment layout, exposing its RecyclerView and
 * SmartRefreshLayout as fields. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with that layout id, and every bind overload ends in ViewDataBinding.bind with the same id, so
 * DataBinderMapperImpl picks BanTalkDataBindingImpl to build the concrete object. Overloads
 * without a component argument fill in DataBindingUtil's default component.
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

public abstract class BanTalkDataBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView bankRcv;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * Called by the Impl subclass with views already looked up from the inflated tree; the fields
   * are final, so they stay fixed for the binding's life.
   */
  public BanTalkDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView bankRcv, SmartRefreshLayout smartRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bankRcv = bankRcv;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @NonNull
  public static BanTalkDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BanTalkDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BanTalkDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BanTalkDataBinding>inflateInternal(inflater, R.layout.showlive_ban_talk_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BanTalkDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent: root is null and attachToRoot is false, so the caller must add
    // the returned root view itself.
    return ViewDataBinding.<BanTalkDataBinding>inflateInternal(inflater, R.layout.showlive_ban_talk_fragment, null, false, component);
  }

  public static BanTalkDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BanTalkDataBinding bind(@NonNull View view, @Nullable Object component) {
    return (BanTalkDataBinding)bind(component, view, R.layout.showlive_ban_talk_fragment);
  }
}
