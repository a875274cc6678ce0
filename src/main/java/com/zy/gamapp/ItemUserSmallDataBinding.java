/*
 * Exposes one EmptyControlTxVideo view of an item layout as a public final field, stored once by
 * the protected constructor from the view a subclass passes; no variables are bound.
 */
package com.zy.gamapp;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/item_home_new_person_video.xml in the form the data binding compiler writes. */
public abstract class ItemUserSmallDataBinding extends ViewDataBinding {
  @NonNull
  public final com.zy.gamapp.ui.dynamic.dynamic.EmptyControlTxVideo videoPlayer;

  protected ItemUserSmallDataBinding(Object _bindingComponent, View _root, int _localFieldCount, com.zy.gamapp.ui.dynamic.dynamic.EmptyControlTxVideo videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoPlayer = videoPlayer;
  }
}
