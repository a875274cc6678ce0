/*
 * Exposes the agreement check box, two text views and the included tool bar binding of
 * activity_delete_account, all set once by the protected constructor. The static inflate and bind
 * overloads all reach ViewDataBinding's inflateInternal or bind with
 * R.layout.activity_delete_account. Those without a component use
 * DataBindingUtil.getDefaultComponent(). DeleteAccountViewDataBindingImpl supplies the concrete
 * views.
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
 * Binding of layout/activity_delete_account.xml in the form the data binding compiler writes.
 */
public abstract class DeleteAccountViewDataBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.CheckBox agreeCb;

  @NonNull
  public final android.widget.TextView contentDes5;

  @NonNull
  public final android.widget.TextView deleteAccountBtn;

  /**
   * This is a binding for the included tool_bar layout rather than a view, and
   * DeleteAccountViewDataBindingImpl keeps its dirty state in step with this one.
   */
  @NonNull
  public final ToolBarBinding toolBar;

  /**
   * Arguments follow the field names in alphabetical order, not the layout order, and the Impl
   * maps its slots into them.
   */
  protected DeleteAccountViewDataBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.CheckBox agreeCb, android.widget.TextView contentDes5, android.widget.TextView deleteAccountBtn, ToolBarBinding toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeCb = agreeCb;
    this.contentDes5 = contentDes5;
    this.deleteAccountBtn = deleteAccountBtn;
    this.toolBar = toolBar;
  }

  @NonNull
  public static DeleteAccountViewDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DeleteAccountViewDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeleteAccountViewDataBinding>inflateInternal(inflater, R.layout.activity_delete_account, root, attachToRoot, component);
  }

  @NonNull
  public static DeleteAccountViewDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the returned root.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DeleteAccountViewDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DeleteAccountViewDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The returned binding is cast to this type, so a binding of any other type fails with
    // ClassCastException.
    return (DeleteAccountViewDataBinding)bind(component, view, R.layout.activity_delete_account);
  }
}
