/*
 * Holds final references to the four text views of the register gift bag dialog.
 * GiftBagDataBandingImpl supplies them through the protected constructor, and this class has no
 * static inflate or bind helpers.
 */
package com.zy.gamapp;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/dialog_register_gift_bag.xml in the form the data binding compiler writes. */
public abstract class GiftBagDataBanding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView cancelBtn;

  @NonNull
  public final android.widget.TextView chatCardTv;

  @NonNull
  public final android.widget.TextView continueBtn;

  @NonNull
  public final android.widget.TextView videoCardTv;

  /**
   * All four parameters are TextViews, so a mix-up in the subclass's argument order would compile
   * and still bind the wrong view.
   */
  protected GiftBagDataBanding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView cancelBtn, android.widget.TextView chatCardTv, android.widget.TextView continueBtn, android.widget.TextView videoCardTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.chatCardTv = chatCardTv;
    this.continueBtn = continueBtn;
    this.videoCardTv = videoCardTv;
  }
}
