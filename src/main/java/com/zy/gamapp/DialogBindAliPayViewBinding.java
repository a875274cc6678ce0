/*
 * Holds the account EditText and the submit TextView of dialog_bind_alipay as final fields; the
 * protected constructor passes the component, root and field count to ViewDataBinding and then
 * stores both views.
 */
package com.zy.gamapp;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/dialog_bind_alipay.xml in the form the data binding compiler writes. */
public abstract class DialogBindAliPayViewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText accountEdit;

  @NonNull
  public final android.widget.TextView submitBtn;

  protected DialogBindAliPayViewBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText accountEdit, android.widget.TextView submitBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountEdit = accountEdit;
    this.submitBtn = submitBtn;
  }
}
