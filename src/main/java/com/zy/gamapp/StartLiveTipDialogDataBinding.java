/*
 * Holds the three text views of the start-live tip dialog as final fields. They are set once
 * through the protected constructor by a subclass that has already mapped the inflated layout.
 */
package com.zy.gamapp;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/dialog_start_live_tip.xml in the form the data binding compiler writes. */
public abstract class StartLiveTipDialogDataBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView contentTv;

  @NonNull
  public final android.widget.TextView nextBtn;

  @NonNull
  public final android.widget.TextView titleTv;

  /**
   * _localFieldCount goes to the base class as the number of observed fields; the subclass passes
   * 0.
   */
  protected StartLiveTipDialogDataBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView contentTv, android.widget.TextView nextBtn, android.widget.TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentTv = contentTv;
    this.nextBtn = nextBtn;
    this.titleTv = titleTv;
  }
}
