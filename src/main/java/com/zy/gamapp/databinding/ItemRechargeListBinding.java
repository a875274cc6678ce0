/*
 * Abstract binding for item_recharge_list whose fields hold three TextViews and the RelativeLayout
 * background, all set once in the constructor.
 */
package com.zy.gamapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/item_recharge_list.xml in the form the data binding compiler writes. */
public abstract class ItemRechargeListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView giftDiamondsTv;

  @NonNull
  public final android.widget.TextView numberTv;

  @NonNull
  public final android.widget.TextView priceTv;

  /**
   * In the concrete binding this is the layout's root view itself rather than a child.
   */
  @NonNull
  public final android.widget.RelativeLayout rlBg;

  /**
   * Views arrive in field order: gift, number, price, background.
   */
  protected ItemRechargeListBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView giftDiamondsTv, android.widget.TextView numberTv, android.widget.TextView priceTv, android.widget.RelativeLayout rlBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.giftDiamondsTv = giftDiamondsTv;
    this.numberTv = numberTv;
    this.priceTv = priceTv;
    this.rlBg = rlBg;
  }
}
