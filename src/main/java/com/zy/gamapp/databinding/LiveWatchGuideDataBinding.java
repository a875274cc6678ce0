/*
 * Declares the three views of the watch guide layout, the FrameLayout container and the ImageViews
 * ivIcon and ivKnow, as public final fields on a data-binding base. The class has no static
 * inflate or bind methods and is abstract, so instances come only through a subclass.
 */
package com.zy.gamapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/dialog_watch_guide.xml in the form the data binding compiler writes. */
public abstract class LiveWatchGuideDataBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout container;

  @NonNull
  public final android.widget.ImageView ivIcon;

  @NonNull
  public final android.widget.ImageView ivKnow;

  /**
   * container is the layout root, which the implementation takes from slot 0.
   */
  protected LiveWatchGuideDataBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout container, android.widget.ImageView ivIcon, android.widget.ImageView ivKnow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivIcon = ivIcon;
    this.ivKnow = ivKnow;
  }
}
