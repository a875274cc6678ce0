/*
 * Gives typed access to the one id'd view of dialog_drill_privilege_calculate_rule, stored once by
 * the subclass constructor, and offers static ways to create or attach a binding. Inflate
 * overloads without a component fill in the library's default one and then reach the four-argument
 * overload, which inflates R.layout.dialog_drill_privilege_calculate_rule. The bind overloads
 * likewise reach the two-argument one, which casts the library's result to this type.
 */
package com.zy.gamapp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_drill_privilege_calculate_rule.xml in the form the data binding
 * compiler writes: the close button of the drill calculation rule popup.
 */
public abstract class DrillCalculateRuleDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  protected DrillCalculateRuleDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
  }

  @NonNull
  public static DrillCalculateRuleDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only supplies layout parameters, and the caller must add
    // the root itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DrillCalculateRuleDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DrillCalculateRuleDialogBinding>inflateInternal(inflater, R.layout.dialog_drill_privilege_calculate_rule, root, attachToRoot, component);
  }

  @NonNull
  public static DrillCalculateRuleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DrillCalculateRuleDialogBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component instead of inflating a new tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DrillCalculateRuleDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (DrillCalculateRuleDialogBinding)bind(component, view, R.layout.dialog_drill_privilege_calculate_rule);
  }
}
