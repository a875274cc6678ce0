/*
 * Holds typed, final references to the views of a first-charge dialog layout, so callers reach
 * each widget without looking it up by id. FirstChargeBagDialogBindingImpl pulls every view out of
 * the array that mapBindings fills and passes it to the protected constructor, which stores it
 * once. Unlike the other abstract bindings here, this class declares no static inflate or bind
 * helpers, so callers cannot obtain an instance through this class itself.
 */
package com.zy.gamapp;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/dialog_first_charge_bag.xml in the form the data binding compiler writes. */
public abstract class FirstChargeBagDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView aliPayIv;

  @NonNull
  public final android.widget.LinearLayout aliPayLayout;

  @NonNull
  public final android.widget.ImageView closeIv;

  @NonNull
  public final android.widget.TextView countdownTv;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView giftBagRcv;

  @NonNull
  public final android.widget.ImageView imageView;

  @NonNull
  public final android.widget.TextView payBtn;

  @NonNull
  public final android.widget.ImageView rechargeAmountIv;

  @NonNull
  public final android.widget.TextView rechargeAmountTv;

  @NonNull
  public final android.widget.ImageView titleIv;

  @NonNull
  public final android.widget.TextView worthTv;

  @NonNull
  public final android.widget.ImageView wxPayIv;

  @NonNull
  public final android.widget.LinearLayout wxPayLayout;

  /**
   * Takes the views in the alphabetical order of the fields, not in layout order. The subclass
   * must pass each array slot in the matching position, because swapping two views of the same
   * type, such as two ImageViews, would still compile but fill a field with the wrong widget.
   */
  protected FirstChargeBagDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView aliPayIv, android.widget.LinearLayout aliPayLayout, android.widget.ImageView closeIv, android.widget.TextView countdownTv, androidx.recyclerview.widget.RecyclerView giftBagRcv, android.widget.ImageView imageView, android.widget.TextView payBtn, android.widget.ImageView rechargeAmountIv, android.widget.TextView rechargeAmountTv, android.widget.ImageView titleIv, android.widget.TextView worthTv, android.widget.ImageView wxPayIv, android.widget.LinearLayout wxPayLayout) {
    // _localFieldCount tells the base class how many observable fields to track; the subclass
    // passes 0 and observes none.
    super(_bindingComponent, _root, _localFieldCount);
    this.aliPayIv = aliPayIv;
    this.aliPayLayout = aliPayLayout;
    this.closeIv = closeIv;
    this.countdownTv = countdownTv;
    this.giftBagRcv = giftBagRcv;
    this.imageView = imageView;
    this.payBtn = payBtn;
    this.rechargeAmountIv = rechargeAmountIv;
    this.rechargeAmountTv = rechargeAmountTv;
    this.titleIv = titleIv;
    this.worthTv = worthTv;
    this.wxPayIv = wxPayIv;
    this.wxPayLayout = wxPayLayout;
  }
}
