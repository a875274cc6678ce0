/*
 * Typed binding for the showlive_black_list_fragment layout, holding its RecyclerView bankRcv and
 * its SmartRefreshLayout. Inflate overloads pass that layout id to
 * ViewDataBinding.inflateInternal, and bind overloads pass it to ViewDataBinding.bind, where
 * DataBinderMapperImpl checks the root tag and constructs LiveBlacklistDataBindingImpl. The field
 * names match the ban-talk binding because both layouts declare views with the ids bankRcv and
 * smartRefreshLayout.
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

public abstract class LiveBlacklistDataBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView bankRcv;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  public LiveBlacklistDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView bankRcv, SmartRefreshLayout smartRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bankRcv = bankRcv;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @NonNull
  public static LiveBlacklistDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, then defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveBlacklistDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LiveBlacklistDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LiveBlacklistDataBinding>inflateInternal(inflater, R.layout.showlive_black_list_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LiveBlacklistDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root view.
    return ViewDataBinding.<LiveBlacklistDataBinding>inflateInternal(inflater, R.layout.showlive_black_list_fragment, null, false, component);
  }

  public static LiveBlacklistDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveBlacklistDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper builds the Impl from the tag, so a view from another layout throws before this
    // cast is reached.
    return (LiveBlacklistDataBinding)bind(component, view, R.layout.showlive_black_list_fragment);
  }
}
