/*
 * Exposes typed references for activity_label_layout: an item row, a list, and the binding of the
 * included tool bar, plus static factories that inflate that layout or wrap an existing view. The
 * inflate and bind overloads follow the same pattern as MineFragmentDataBinding, each resolving to
 * R.layout.activity_label_layout and using the default component when none is given.
 */
package com.zy.gamapp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zy.gamapp.databinding.ToolBarBinding;
import com.zy.gamapp.widgets.MineItemView;

public abstract class MineLabelDataBing extends ViewDataBinding {
  @NonNull
  public final MineItemView addItemView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Not a view but the ToolBarBinding of the included tool_bar layout, so the tool bar's views are
   * reached through the fields of title.
   */
  @NonNull
  public final ToolBarBinding title;

  /**
   * MineLabelDataBingImpl calls this with a local field count of 1, the single slot that watches
   * title.
   */
  public MineLabelDataBing(Object _bindingComponent, View _root, int _localFieldCount,
      MineItemView addItemView, RecyclerView recyclerView, ToolBarBinding title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addItemView = addItemView;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @NonNull
  public static MineLabelDataBing inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MineLabelDataBing inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineLabelDataBing inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MineLabelDataBing>inflateInternal(inflater, R.layout.activity_label_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MineLabelDataBing inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the root to a container.
    return ViewDataBinding.<MineLabelDataBing>inflateInternal(inflater, R.layout.activity_label_layout, null, false, component);
  }

  public static MineLabelDataBing bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineLabelDataBing bind(@NonNull View view, @Nullable Object component) {
    // The layout id makes the library build the binding for activity_label_layout, which is the
    // type this cast expects.
    return (MineLabelDataBing)bind(component, view, R.layout.activity_label_layout);
  }
}
