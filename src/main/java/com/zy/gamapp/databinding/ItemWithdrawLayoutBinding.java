package com.zy.gamapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/item_withdraw_layout.xml in the form the data binding compiler writes.
 */
public abstract class ItemWithdrawLayoutBinding extends ViewDataBinding {
  protected ItemWithdrawLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
