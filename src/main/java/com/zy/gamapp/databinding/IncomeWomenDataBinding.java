package com.zy.gamapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_women_income.xml in the form the data binding compiler writes.
 */
public abstract class IncomeWomenDataBinding extends ViewDataBinding {
  protected IncomeWomenDataBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
