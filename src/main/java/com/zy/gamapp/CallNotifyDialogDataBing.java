/*
 * Declares the view fields of the dialog_call_notify layout and static factories that either
 * inflate that layout or attach to an already inflated view. The three-argument and one-argument
 * inflate and the one-argument bind fill in the default binding component and forward to the
 * fuller overloads, so every path ends in inflateInternal or ViewDataBinding.bind with the layout
 * id.
 */
package com.zy.gamapp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zy.gamapp.R;

/** Binding of layout/dialog_call_notify.xml in the form the data binding compiler writes. */
public abstract class CallNotifyDialogDataBing extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivHead;

  @NonNull
  public final com.zy.gamapp.widgets.ShadowLayout shadowLayout;

  @NonNull
  public final android.widget.TextView tvCall;

  @NonNull
  public final android.widget.TextView tvMessage;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvReject;

  /**
   * Parameters after _localFieldCount are in alphabetical field order, so subclasses must pass
   * views in this order, not in layout or slot order.
   */
  protected CallNotifyDialogDataBing(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivHead, com.zy.gamapp.widgets.ShadowLayout shadowLayout, android.widget.TextView tvCall, android.widget.TextView tvMessage, android.widget.TextView tvName, android.widget.TextView tvReject) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHead = ivHead;
    this.shadowLayout = shadowLayout;
    this.tvCall = tvCall;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
    this.tvReject = tvReject;
  }

  @NonNull
  public static CallNotifyDialogDataBing inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CallNotifyDialogDataBing inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CallNotifyDialogDataBing>inflateInternal(inflater, R.layout.dialog_call_notify, root, attachToRoot, component);
  }

  @NonNull
  public static CallNotifyDialogDataBing inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attachToRoot false, so the root comes back detached and
    // LayoutInflater does not apply the root's XML layout params.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CallNotifyDialogDataBing bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CallNotifyDialogDataBing bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which binding class to build for view, and the cast
    // narrows its general return type.
    return (CallNotifyDialogDataBing)bind(component, view, R.layout.dialog_call_notify);
  }
}
