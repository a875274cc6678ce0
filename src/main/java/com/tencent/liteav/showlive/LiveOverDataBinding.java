package com.tencent.liteav.showlive;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/showlive_over_live.xml in the form the data binding compiler writes. */
public abstract class LiveOverDataBinding extends ViewDataBinding {
  protected LiveOverDataBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
