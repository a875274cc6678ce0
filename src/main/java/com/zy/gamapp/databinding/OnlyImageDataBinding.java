/*
 * Holds final references to the two ImageViews of the image-only dialog layout, closeIv and image,
 * set once by a subclass constructor; the class has no inflate or bind method of its own.
 */
package com.zy.gamapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/dialog_only_image.xml in the form the data binding compiler writes. */
public abstract class OnlyImageDataBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView closeIv;

  @NonNull
  public final android.widget.ImageView image;

  /**
   * Both parameters are ImageViews, so swapping them would compile but cross the two fields.
   */
  protected OnlyImageDataBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView closeIv, android.widget.ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIv = closeIv;
    this.image = image;
  }
}
