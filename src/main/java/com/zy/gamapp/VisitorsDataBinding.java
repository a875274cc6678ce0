/*
 * Abstract data binding for layout activity_visitors that keeps seven view references as final
 * fields. Its static factories either inflate the layout or bind a view that is already inflated.
 * Every inflate overload ends in inflateInternal with R.layout.activity_visitors. Both bind
 * overloads end in ViewDataBinding.bind with the same id, so the data binding runtime, not this
 * class, picks the concrete subclass. The shorter overloads fill in the missing component with
 * DataBindingUtil.getDefaultComponent().
 */
package com.zy.gamapp;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_visitors.xml in the form the data binding compiler writes. */
public abstract class VisitorsDataBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView backBtn;

  @NonNull
  public final android.widget.TextView buyVipBtn;

  @NonNull
  public final android.widget.LinearLayout buyVipLl;

  @NonNull
  public final android.widget.TextView listNull;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final android.widget.ImageView vipDefaultIv;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView visitorsRv;

  /**
   * The subclass finds the views and passes them in here. _localFieldCount is the number of
   * observable fields the binding watches; the subclass passes zero.
   */
  protected VisitorsDataBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView backBtn, android.widget.TextView buyVipBtn, android.widget.LinearLayout buyVipLl, android.widget.TextView listNull, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout, android.widget.ImageView vipDefaultIv, androidx.recyclerview.widget.RecyclerView visitorsRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.buyVipBtn = buyVipBtn;
    this.buyVipLl = buyVipLl;
    this.listNull = listNull;
    this.refreshLayout = refreshLayout;
    this.vipDefaultIv = vipDefaultIv;
    this.visitorsRv = visitorsRv;
  }

  @NonNull
  public static VisitorsDataBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VisitorsDataBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<VisitorsDataBinding>inflateInternal(inflater, com.zy.gamapp.R.layout.activity_visitors, root, attachToRoot, component);
  }

  @NonNull
  public static VisitorsDataBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the inflated root stays detached. As
    // LayoutInflater does when it has no parent, the root's layout_* attributes are dropped.
    return inflate(inflater, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VisitorsDataBinding bind(@NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VisitorsDataBinding bind(@NonNull android.view.View view, @androidx.annotation.Nullable Object component) {
    // The view must have been inflated from R.layout.activity_visitors, the id passed to the base
    // bind.
    return (VisitorsDataBinding)bind(component, view, com.zy.gamapp.R.layout.activity_visitors);
  }
}
