package com.zy.gamapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_withdraw_detail.xml in the form the data binding compiler writes.
 */
public abstract class WithDrawDetailDataBinding extends ViewDataBinding {
  protected WithDrawDetailDataBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
