package com.zy.gamapp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_man_income.xml in the form the data binding compiler writes.
 */
public abstract class IncomeManDataBinding extends ViewDataBinding {
  protected IncomeManDataBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
