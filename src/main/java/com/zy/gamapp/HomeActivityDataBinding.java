/*
 * Exposes three views of a layout as public final fields, set once by the protected constructor
 * from the views a subclass finds in the inflated tree; it binds no variables.
 */
package com.zy.gamapp;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_home.xml in the form the data binding compiler writes. */
public abstract class HomeActivityDataBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout homeContainer;

  @NonNull
  public final android.widget.LinearLayout tabBar;

  @NonNull
  public final android.widget.TextView tabHome;

  /**
   * Views come in field-name order.
   */
  protected HomeActivityDataBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout homeContainer, android.widget.LinearLayout tabBar, android.widget.TextView tabHome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeContainer = homeContainer;
    this.tabBar = tabBar;
    this.tabHome = tabHome;
  }
}
