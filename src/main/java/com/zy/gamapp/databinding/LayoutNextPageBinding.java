package com.zy.gamapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/layout_next_page.xml in the form the data binding compiler writes. */
public abstract class LayoutNextPageBinding extends ViewDataBinding {
  protected LayoutNextPageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
