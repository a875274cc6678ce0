/*
 * Gives typed access to the RecyclerView and SmartRefreshLayout of the
 * showlive_rank_audience_fragment layout. The inflate methods build the view tree and return the
 * concrete binding for it. The short form inflates with no parent, does not attach, and uses the
 * default binding component.
 */
package com.tencent.liteav.showlive;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/showlive_rank_audience_fragment.xml in the form the data binding compiler writes. */
public abstract class LiveRankAudienceDataBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rankRcv;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout;

  /**
   * The views arrive already found by the subclass, so these fields are set once and never change.
   */
  protected LiveRankAudienceDataBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rankRcv, com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rankRcv = rankRcv;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @NonNull
  public static LiveRankAudienceDataBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means layout params from a parent are not applied to the root.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveRankAudienceDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding for its root, typed as this
    // class.
    return ViewDataBinding.<LiveRankAudienceDataBinding>inflateInternal(inflater, R.layout.showlive_rank_audience_fragment, root, attachToRoot, component);
  }
}
