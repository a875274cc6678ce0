/*
 * Holds typed handles to the five id'd views of the activity_guard_list layout: a toolbar back
 * button and title, a switch, and a list inside a refresh layout. inflate builds a new tree
 * through inflateInternal, and bind wraps an existing one through the library's bind. The concrete
 * subclass sets the final fields once through the protected constructor.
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

/** Binding of layout/activity_guard_list.xml in the form the data binding compiler writes. */
public abstract class GuardListDataBindingView extends ViewDataBinding {
  @NonNull
  public final android.widget.Switch onlyOnlineSw;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final android.widget.ImageView toolbarBackAll;

  @NonNull
  public final android.widget.TextView toolbarTitle;

  /**
   * Fields are filled by position. The parameter list runs alphabetically, so the subclass must
   * reorder its slots to match.
   */
  protected GuardListDataBindingView(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Switch onlyOnlineSw, androidx.recyclerview.widget.RecyclerView recyclerView, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout, android.widget.ImageView toolbarBackAll, android.widget.TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.onlyOnlineSw = onlyOnlineSw;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbarBackAll = toolbarBackAll;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Adds the default component and defers to the four-argument inflate.
   */
  @NonNull
  public static GuardListDataBindingView inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.activity_guard_list. attachToRoot false leaves the root detached, with the
   * parent only supplying layout params.
   */
  @NonNull
  public static GuardListDataBindingView inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GuardListDataBindingView>inflateInternal(inflater, R.layout.activity_guard_list, root, attachToRoot, component);
  }

  /**
   * Shorthand with no parent, no attach and the default component.
   */
  @NonNull
  public static GuardListDataBindingView inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * For an existing view from this layout, using the default component.
   */
  @NonNull
  public static GuardListDataBindingView bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The library bind returns ViewDataBinding, so the result is cast. The layout id selects the
   * binding built for the view.
   */
  @NonNull
  public static GuardListDataBindingView bind(@NonNull View view, @Nullable Object component) {
    return (GuardListDataBindingView)bind(component, view, R.layout.activity_guard_list);
  }
}
