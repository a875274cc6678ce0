/*
 * Holds the two frame layouts of the translucent web layout, fixed at construction; unlike the
 * other base bindings here it offers no static inflate or bind helpers, so instances come from
 * TranslucentWebDataBindingImpl.
 */
package com.zy.gamapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_translucent_web.xml in the form the data binding compiler writes. */
public abstract class TranslucentWebDataBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout dimView;

  @NonNull
  public final android.widget.FrameLayout webContainer;

  protected TranslucentWebDataBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout dimView, android.widget.FrameLayout webContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dimView = dimView;
    this.webContainer = webContainer;
  }
}
