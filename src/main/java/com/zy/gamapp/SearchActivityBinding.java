/*
 * Exposes the etSearch input, ivBack image, rcvSearch list, and tvEmpty and tvSearch texts of the
 * activity_search layout as final fields. They are created either by inflating that layout or by
 * attaching to a view inflated from it. The inflate overloads end in the four-argument one, which
 * gives the layout id to inflateInternal. The bind overloads end in bind(View, Object), defaulting
 * the component to DataBindingUtil.getDefaultComponent(). The subclass supplies the views through
 * the protected constructor.
 */
package com.zy.gamapp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of layout/activity_search.xml in the form the data binding compiler writes: the search bar and the result list of the search screen.
 */
public abstract class SearchActivityBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rcvSearch;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvSearch;

  /**
   * Only assigns; the subclass decides which found view goes to each parameter.
   */
  protected SearchActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSearch, ImageView ivBack, RecyclerView rcvSearch, TextView tvEmpty, TextView tvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.rcvSearch = rcvSearch;
    this.tvEmpty = tvEmpty;
    this.tvSearch = tvSearch;
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SearchActivityBinding>inflateInternal(inflater, R.layout.activity_search, root, attachToRoot, component);
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root comes back unattached and without parent layout params.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an activity_search inflation.
    return (SearchActivityBinding)bind(component, view, R.layout.activity_search);
  }
}
