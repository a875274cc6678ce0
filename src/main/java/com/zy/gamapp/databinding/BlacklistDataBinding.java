/*
 * Holds the blacklist activity's RecyclerView and the ToolBarBinding of its included toolbar. The
 * inflate overloads all go through inflateInternal with R.layout.activity_blacklist. The class has
 * no bind overloads, so an instance here comes only from inflating.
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
 * Binding of layout/activity_blacklist.xml in the form the data binding compiler writes.
 */
public abstract class BlacklistDataBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView blackListRv;

  @NonNull
  public final ToolBarBinding toolBar;

  /**
   * Receives bindings[2] as the list and bindings[1] as the toolbar binding from
   * BlacklistDataBindingImpl.
   */
  protected BlacklistDataBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView blackListRv, ToolBarBinding toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blackListRv = blackListRv;
    this.toolBar = toolBar;
  }

  @NonNull
  public static BlacklistDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BlacklistDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BlacklistDataBinding>inflateInternal(inflater, R.layout.activity_blacklist, root, attachToRoot, component);
  }

  @NonNull
  public static BlacklistDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }
}
