package com.zy.gamapp;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/fragment_call_record.xml in the form the data binding compiler writes. */
public abstract class CallRecordDataViewBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView callRcv;

  @NonNull
  public final android.widget.LinearLayout callRecommendLl;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView callRecommendRcv;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final android.widget.TextView tipTv;

  protected CallRecordDataViewBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView callRcv, android.widget.LinearLayout callRecommendLl, androidx.recyclerview.widget.RecyclerView callRecommendRcv, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout, android.widget.TextView tipTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callRcv = callRcv;
    this.callRecommendLl = callRecommendLl;
    this.callRecommendRcv = callRecommendRcv;
    this.refreshLayout = refreshLayout;
    this.tipTv = tipTv;
  }
}
