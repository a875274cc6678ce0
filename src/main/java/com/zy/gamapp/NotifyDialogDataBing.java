/*
 * Holds typed references to the six views of the dialog_notify layout, built on ViewDataBinding;
 * the constructor stores them once, and NotifyDialogDataBingImpl supplies them in this parameter
 * order. The inflate overloads create the tree and the binding together, and bind wraps an
 * existing tree. Each short overload forwards with DataBindingUtil.getDefaultComponent().
 */
package com.zy.gamapp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zy.gamapp.widgets.ShadowLayout;

public abstract class NotifyDialogDataBing extends ViewDataBinding {
  @NonNull
  public final ImageView ivHead;

  /**
   * In the subclass this is slot 0, the root of the layout, so getRoot() and shadowLayout are the
   * same view.
   */
  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final View view6;

  /**
   * The parameter order must match the subclass's super call, which picks each view out of its
   * slot array by position.
   */
  public NotifyDialogDataBing(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivHead, ShadowLayout shadowLayout, TextView tvMessage, TextView tvName,
      TextView tvReply, View view6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHead = ivHead;
    this.shadowLayout = shadowLayout;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
    this.tvReply = tvReply;
    this.view6 = view6;
  }

  @NonNull
  public static NotifyDialogDataBing inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the layout id dialog_notify to inflateInternal; when attachToRoot is false the caller
   * attaches the returned root itself.
   */
  @NonNull
  @Deprecated
  public static NotifyDialogDataBing inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NotifyDialogDataBing>inflateInternal(inflater, R.layout.dialog_notify, root, attachToRoot, component);
  }

  @NonNull
  public static NotifyDialogDataBing inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotifyDialogDataBing inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NotifyDialogDataBing>inflateInternal(inflater, R.layout.dialog_notify, null, false, component);
  }

  /**
   * Wraps a tree already inflated from dialog_notify; the cast in the next overload assumes that
   * layout id maps to this binding type.
   */
  public static NotifyDialogDataBing bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotifyDialogDataBing bind(@NonNull View view, @Nullable Object component) {
    return (NotifyDialogDataBing)bind(component, view, R.layout.dialog_notify);
  }
}
