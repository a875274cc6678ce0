/*
 * Holds eleven views of a recharge dialog layout, including a custom tab layout, a gift bag list,
 * two pay rows with icons and a pay button, as public final fields. The protected constructor
 * stores each view it receives unchanged and passes the component, root and local field count to
 * ViewDataBinding; the class binds no variables.
 */
package com.zy.gamapp;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/dialog_live_recharge.xml in the form the data binding compiler writes. */
public abstract class LiveChargeBagDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView aliPayIv;

  @NonNull
  public final android.widget.LinearLayout aliPayLayout;

  @NonNull
  public final android.widget.ImageView closeIv;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView giftBagRcv;

  @NonNull
  public final android.widget.TextView payBtn;

  @NonNull
  public final android.widget.ImageView rechargeAmountIv;

  @NonNull
  public final android.widget.TextView rechargeAmountTv;

  @NonNull
  public final com.zy.gamapp.widgets.CustomCommonTabLayout tabLayout;

  @NonNull
  public final android.widget.TextView worthTv;

  @NonNull
  public final android.widget.ImageView wxPayIv;

  @NonNull
  public final android.widget.LinearLayout wxPayLayout;

  /**
   * Views must come in this field-name order, which differs from the layout's slot order:
   * LiveChargeBagDialogBindingImpl passes slot 8, ali_pay_iv, first.
   */
  protected LiveChargeBagDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView aliPayIv, android.widget.LinearLayout aliPayLayout, android.widget.ImageView closeIv, androidx.recyclerview.widget.RecyclerView giftBagRcv, android.widget.TextView payBtn, android.widget.ImageView rechargeAmountIv, android.widget.TextView rechargeAmountTv, com.zy.gamapp.widgets.CustomCommonTabLayout tabLayout, android.widget.TextView worthTv, android.widget.ImageView wxPayIv, android.widget.LinearLayout wxPayLayout) {
    // The local field count sizes ViewDataBinding's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.aliPayIv = aliPayIv;
    this.aliPayLayout = aliPayLayout;
    this.closeIv = closeIv;
    this.giftBagRcv = giftBagRcv;
    this.payBtn = payBtn;
    this.rechargeAmountIv = rechargeAmountIv;
    this.rechargeAmountTv = rechargeAmountTv;
    this.tabLayout = tabLayout;
    this.worthTv = worthTv;
    this.wxPayIv = wxPayIv;
    this.wxPayLayout = wxPayLayout;
  }
}
