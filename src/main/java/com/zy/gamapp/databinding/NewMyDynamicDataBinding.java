package com.zy.gamapp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_new_my_dynamic.xml in the form the data binding compiler writes. */
public abstract class NewMyDynamicDataBinding extends ViewDataBinding {
  protected NewMyDynamicDataBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
