/*
 * Exposes the cancel and confirm text views of the permission tip dialog as final fields.
 * Instances are created by inflating dialog_permission_tip or by binding a view tree that already
 * exists. The shorter overloads of inflate and bind fill in a null parent, no attach and
 * DataBindingUtil's default component before they delegate.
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

/** Binding of layout/dialog_permission_tip.xml in the form the data binding compiler writes. */
public abstract class PermissionTipDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvCancel;

  @NonNull
  public final android.widget.TextView tvConfirm;

  protected PermissionTipDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvCancel, android.widget.TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @NonNull
  public static PermissionTipDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PermissionTipDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is forwarded as given, and the view is attached to root only when attachToRoot
    // is true.
    return ViewDataBinding.<PermissionTipDialogBinding>inflateInternal(inflater, R.layout.dialog_permission_tip, root, attachToRoot, component);
  }

  @NonNull
  public static PermissionTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller places the root view, for example as the content of a
    // dialog.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PermissionTipDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PermissionTipDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base class build the binding that matches view. The result is cast to
    // this type.
    return (PermissionTipDialogBinding)bind(component, view, R.layout.dialog_permission_tip);
  }
}
