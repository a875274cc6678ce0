/*
 * Gives typed, non-null access to the rename dialog's cancel and sure TextViews, its LinearLayout
 * container and the EditText nameEt. It creates the binding either by inflating
 * R.layout.dialog_rename or by binding an existing view. The shorter overloads forward to fuller
 * ones, filling in DataBindingUtil.getDefaultComponent() where no component is passed.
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

/** Binding of layout/dialog_rename.xml in the form the data binding compiler writes. */
public abstract class DialogRenameBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView cancelBtn;

  @NonNull
  public final android.widget.LinearLayout container;

  @NonNull
  public final android.widget.EditText nameEt;

  @NonNull
  public final android.widget.TextView sureBtn;

  /**
   * Called by a subclass with the views it located; _localFieldCount goes straight to
   * ViewDataBinding, and the four fields are fixed from here on.
   */
  protected DialogRenameBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView cancelBtn, android.widget.LinearLayout container, android.widget.EditText nameEt, android.widget.TextView sureBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.container = container;
    this.nameEt = nameEt;
    this.sureBtn = sureBtn;
  }

  @NonNull
  public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate path ends here; inflateInternal inflates the layout and returns its binding
   * typed as DialogRenameBinding.
   */
  @NonNull
  public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRenameBinding>inflateInternal(inflater, R.layout.dialog_rename, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogRenameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogRenameBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogRenameBinding)bind(component, view, R.layout.dialog_rename);
  }
}
