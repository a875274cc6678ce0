/*
 * Declares the two views of the top tip layout, llTip and tvTip, on a data-binding base. Its
 * static inflate and bind entry points pass the work to ViewDataBinding with
 * R.layout.layout_top_tip, using DataBindingUtil's default component when none is given.
 */
package com.zy.gamapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zy.gamapp.R;

/**
 * Binding of layout/layout_top_tip.xml in the form the data binding compiler writes: a scrolling one-line notice at the top of a screen.
 */
public abstract class LayoutTopTipBinding extends ViewDataBinding {
  /**
   * Root container of the layout; the implementation fills it from slot 0 of its bindings array.
   */
  @NonNull
  public final LinearLayout llTip;

  @NonNull
  public final TextView tvTip;

  /**
   * Called only by subclasses, which pass in the views they located; _localFieldCount is the
   * number of observable fields the binding tracks.
   */
  protected LayoutTopTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llTip, TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llTip = llTip;
    this.tvTip = tvTip;
  }

  @NonNull
  public static LayoutTopTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutTopTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds it in one step, attaching the result to root
    // only when attachToRoot is true.
    return ViewDataBinding.<LayoutTopTipBinding>inflateInternal(inflater, R.layout.layout_top_tip, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTopTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutTopTipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutTopTipBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the cast holds only if the layout id resolves to a
    // LayoutTopTipBinding subclass.
    return (LayoutTopTipBinding)bind(component, view, R.layout.layout_top_tip);
  }
}
