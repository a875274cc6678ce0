/*
 * Holds final references to the video-price dialog's NumberPicker singlePicker and TextView
 * tvSure, set once by a subclass constructor; it offers no inflate or bind factories.
 */
package com.zy.gamapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_video_price.xml in the form the data binding compiler writes.
 */
public abstract class DialogVideoPriceBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.NumberPicker singlePicker;

  @NonNull
  public final android.widget.TextView tvSure;

  protected DialogVideoPriceBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.NumberPicker singlePicker, android.widget.TextView tvSure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.singlePicker = singlePicker;
    this.tvSure = tvSure;
  }
}
