/*
 * Wraps the dialog_sign_out_sure layout, exposing titleTv, cancelBtn and sureBtn as TextViews and
 * the root container as a LinearLayout. Callers get an instance either from an inflate overload,
 * which creates the views, or from bind, which attaches to a view already inflated from that
 * layout. Both accept an optional component and otherwise use the default one.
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

/** Binding of layout/dialog_sign_out_sure.xml in the form the data binding compiler writes. */
public abstract class DialogSignOutSureBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView cancelBtn;

  @NonNull
  public final android.widget.LinearLayout container;

  @NonNull
  public final android.widget.TextView sureBtn;

  @NonNull
  public final android.widget.TextView titleTv;

  /**
   * Fields are final and set only here, from views a subclass passes in. Passing them in another
   * order would assign the wrong TextView, since three share a type.
   */
  protected DialogSignOutSureBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView cancelBtn, android.widget.LinearLayout container, android.widget.TextView sureBtn, android.widget.TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.container = container;
    this.sureBtn = sureBtn;
    this.titleTv = titleTv;
  }

  @NonNull
  public static DialogSignOutSureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The four-argument form that the other inflate overloads call; root and attachToRoot behave as
   * in LayoutInflater.inflate.
   */
  @NonNull
  public static DialogSignOutSureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSignOutSureBinding>inflateInternal(inflater, R.layout.dialog_sign_out_sure, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSignOutSureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSignOutSureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSignOutSureBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogSignOutSureBinding)bind(component, view, R.layout.dialog_sign_out_sure);
  }
}
