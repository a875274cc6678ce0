/*
 * Exposes the five identified views of fragment_call_record, among them two RecyclerViews and a
 * SmartRefreshLayout, and offers static factories to inflate the layout or bind an existing view.
 * Each shorter overload fills in missing arguments (a null parent, attachToRoot false or the
 * default component) and forwards until the call reaches inflateInternal or ViewDataBinding.bind
 * with the layout id.
 */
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

  /**
   * A refresh container from the SmartRefreshLayout library; the subclass casts the view with id
   * refresh_layout to this type, so the cast fails if the layout declares another class there.
   */
  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final android.widget.TextView tipTv;

  /**
   * View parameters come in alphabetical field order, and the subclass supplies them from its slot
   * array in that order.
   */
  protected CallRecordDataViewBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView callRcv, android.widget.LinearLayout callRecommendLl, androidx.recyclerview.widget.RecyclerView callRecommendRcv, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout, android.widget.TextView tipTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callRcv = callRcv;
    this.callRecommendLl = callRecommendLl;
    this.callRecommendRcv = callRecommendRcv;
    this.refreshLayout = refreshLayout;
    this.tipTv = tipTv;
  }

  @NonNull
  public static CallRecordDataViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CallRecordDataViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<CallRecordDataViewBinding>inflateInternal(inflater, com.zy.gamapp.R.layout.fragment_call_record, root, attachToRoot, component);
  }

  @NonNull
  public static CallRecordDataViewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // No parent and no attachment, so the returned root is detached and the caller must place it.
    return inflate(inflater, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CallRecordDataViewBinding bind(@NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CallRecordDataViewBinding bind(@NonNull android.view.View view, @androidx.annotation.Nullable Object component) {
    return (CallRecordDataViewBinding)bind(component, view, com.zy.gamapp.R.layout.fragment_call_record);
  }
}
