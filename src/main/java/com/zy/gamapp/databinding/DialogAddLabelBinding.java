/*
 * Holds the label EditText and two text views of dialog_add_label, set once by the protected
 * constructor; no inflate or bind helpers are defined here, so instances are made through
 * DialogAddLabelBindingImpl.
 */
package com.zy.gamapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/dialog_add_label.xml in the form the data binding compiler writes. */
public abstract class DialogAddLabelBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText edLabel;

  @NonNull
  public final android.widget.TextView tvAdd;

  @NonNull
  public final android.widget.TextView tvNum;

  protected DialogAddLabelBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText edLabel, android.widget.TextView tvAdd, android.widget.TextView tvNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edLabel = edLabel;
    this.tvAdd = tvAdd;
    this.tvNum = tvNum;
  }
}
