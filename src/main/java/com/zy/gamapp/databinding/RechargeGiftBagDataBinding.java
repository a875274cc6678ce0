/*
 * Holds typed references to the five named views of the recharge gift-bag dialog layout. The
 * protected constructor, called by RechargeGiftBagDataBindingImpl, assigns each one once. No
 * inflate or bind helpers are declared here.
 */
package com.zy.gamapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_recharge_gift_bag.xml in the form the data binding compiler writes.
 */
public abstract class RechargeGiftBagDataBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView bagName;

  @NonNull
  public final android.widget.ImageView closeIv;

  @NonNull
  public final android.widget.ImageView giftBagIv;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView giftBagRcv;

  @NonNull
  public final android.widget.ImageView imageView;

  /**
   * Views arrive in alphabetical order of field name, not layout order. The subclass picks the
   * matching array slot for each one.
   */
  protected RechargeGiftBagDataBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView bagName, android.widget.ImageView closeIv, android.widget.ImageView giftBagIv, androidx.recyclerview.widget.RecyclerView giftBagRcv, android.widget.ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bagName = bagName;
    this.closeIv = closeIv;
    this.giftBagIv = giftBagIv;
    this.giftBagRcv = giftBagRcv;
    this.imageView = imageView;
  }
}
