/*
 * Exposes the five id-bearing views of the shared title bar as final typed fields, with the same
 * inflate and bind entry points as the other bindings here; ToolBarBindingImpl fills the fields
 * after mapping the inflated tree. The root view is not a field; callers reach it through
 * getRoot().
 */
package com.zy.gamapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zy.gamapp.R;

/**
 * Binding of layout/tool_bar.xml (the screens' shared title bar) in the form the data binding
 * compiler writes: back button, title, a text or icon menu and a right-hand title button.
 */
public abstract class ToolBarBinding extends ViewDataBinding {
  @NonNull
  public final TextView toolBarRightTitle;

  @NonNull
  public final ImageView toolbarBackAll;

  @NonNull
  public final ImageView toolbarIvMenu;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView toolbarTvMenu;

  /**
   * Views arrive in alphabetical order of field name; ToolBarBindingImpl passes bindings[5], [1],
   * [4], [2], [3] to match.
   */
  protected ToolBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView toolBarRightTitle, ImageView toolbarBackAll, ImageView toolbarIvMenu,
      TextView toolbarTitle, TextView toolbarTvMenu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolBarRightTitle = toolBarRightTitle;
    this.toolbarBackAll = toolbarBackAll;
    this.toolbarIvMenu = toolbarIvMenu;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTvMenu = toolbarTvMenu;
  }

  @NonNull
  public static ToolBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here, having supplied the default component and, in the
   * one-argument form, a null parent without attaching.
   */
  @NonNull
  public static ToolBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolBarBinding>inflateInternal(inflater, R.layout.tool_bar, root, attachToRoot, component);
  }

  @NonNull
  public static ToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToolBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the general bind result, valid because R.layout.tool_bar selects this binding type; view
   * must be the root of that layout.
   */
  @NonNull
  public static ToolBarBinding bind(@NonNull View view, @Nullable Object component) {
    return (ToolBarBinding)bind(component, view, R.layout.tool_bar);
  }
}
