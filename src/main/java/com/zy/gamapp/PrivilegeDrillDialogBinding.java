/*
 * Exposes the views of the dialog_drill_privilege layout as final fields: two constraint layouts,
 * two images and two texts. They are created either by inflating that layout or by attaching to a
 * view inflated from it. Every inflate overload ends in the four-argument one, which hands the
 * layout id to inflateInternal, and both bind overloads end in bind(View, Object). Absent
 * components default to DataBindingUtil.getDefaultComponent(). The subclass supplies the views
 * through the protected constructor, which only assigns them.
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
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding of layout/dialog_drill_privilege.xml in the form the data binding compiler writes: the
 * dimmed background (the root), the detail card, the two images and the detail and requirement
 * texts of one privilege.
 */
public abstract class PrivilegeDrillDialogBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clDetailBg;

  /**
   * The subclass fills this from slot 0, the root of the layout, so clDetailBg lies inside it.
   */
  @NonNull
  public final ConstraintLayout clDrillLightBg;

  @NonNull
  public final ImageView ivDrillImage;

  @NonNull
  public final ImageView ivPrivilegeName;

  @NonNull
  public final TextView tvPrivilegeDetail;

  @NonNull
  public final TextView tvRequire;

  protected PrivilegeDrillDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clDetailBg, ConstraintLayout clDrillLightBg, ImageView ivDrillImage, ImageView ivPrivilegeName, TextView tvPrivilegeDetail, TextView tvRequire) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clDetailBg = clDetailBg;
    this.clDrillLightBg = clDrillLightBg;
    this.ivDrillImage = ivDrillImage;
    this.ivPrivilegeName = ivPrivilegeName;
    this.tvPrivilegeDetail = tvPrivilegeDetail;
    this.tvRequire = tvRequire;
  }

  @NonNull
  public static PrivilegeDrillDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PrivilegeDrillDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PrivilegeDrillDialogBinding>inflateInternal(inflater, R.layout.dialog_drill_privilege, root, attachToRoot, component);
  }

  @NonNull
  public static PrivilegeDrillDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Parent null and attachToRoot false: the root comes back unattached, with no parent layout
    // params applied.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PrivilegeDrillDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PrivilegeDrillDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a dialog_drill_privilege inflation.
    return (PrivilegeDrillDialogBinding)bind(component, view, R.layout.dialog_drill_privilege);
  }
}
