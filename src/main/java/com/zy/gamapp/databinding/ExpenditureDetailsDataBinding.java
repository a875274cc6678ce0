/*
 * Holds typed references to the four views of the activity_expenditure_details layout: an
 * ImageView, a TextView, a SmartRefreshLayout and a RecyclerView. Each inflate overload passes its
 * arguments to the four-argument version, which gives the layout id to inflateInternal, and each
 * bind overload passes to the two-argument version. Both paths return
 * ExpenditureDetailsDataBindingImpl, whose constructor sets each field once from the slots that
 * mapBindings fills.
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
 * Binding of layout/activity_expenditure_details.xml in the form the data binding compiler writes.
 */
public abstract class ExpenditureDetailsDataBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView toolbarBackAll;

  @NonNull
  public final android.widget.TextView toolbarTitle;

  /**
   * Receives slot 3 (id refreshLayout), which must be the SmartRefreshLayout type, or the cast in
   * the subclass throws.
   */
  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView expenditureListRv;

  /**
   * The subclass passes the cast slots 1, 2, 3 and 4 in this parameter order, so the two lists
   * must change together.
   */
  protected ExpenditureDetailsDataBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView toolbarBackAll, android.widget.TextView toolbarTitle, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout, androidx.recyclerview.widget.RecyclerView expenditureListRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarBackAll = toolbarBackAll;
    this.toolbarTitle = toolbarTitle;
    this.refreshLayout = refreshLayout;
    this.expenditureListRv = expenditureListRv;
  }

  @NonNull
  public static ExpenditureDetailsDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and otherwise behaves like the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExpenditureDetailsDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot adds the inflated tree to root when true; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<ExpenditureDetailsDataBinding>inflateInternal(inflater, R.layout.activity_expenditure_details, root, attachToRoot, component);
  }

  @NonNull
  public static ExpenditureDetailsDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent container and no attachment.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExpenditureDetailsDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExpenditureDetailsDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_expenditure_details tree; the result is
    // cast to this type.
    return (ExpenditureDetailsDataBinding)bind(component, view, R.layout.activity_expenditure_details);
  }
}
