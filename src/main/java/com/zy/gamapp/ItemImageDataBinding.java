/*
 * Exposes an item layout's ShapeableImageView as a public final field, stored once by the
 * protected constructor from the view a subclass passes; no variables are bound.
 */
package com.zy.gamapp;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/item_home_new_person_image.xml in the form the data binding compiler writes. */
public abstract class ItemImageDataBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView ivHead;

  protected ItemImageDataBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.imageview.ShapeableImageView ivHead) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHead = ivHead;
  }
}
