/*
 * Abstract binding for item_recharge_list_dialog that exposes four TextViews and a
 * ConstraintLayout background. The constructor stores whatever views the subclass passes, in
 * parameter order.
 */
package com.zy.gamapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/item_recharge_list_dialog.xml in the form the data binding compiler writes.
 */
public abstract class ItemRechargeListDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView numberTv;

  @NonNull
  public final android.widget.TextView priceTv;

  /**
   * Unlike the plain recharge item binding, this background is a child ConstraintLayout, not the
   * root.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rlBg;

  @NonNull
  public final android.widget.TextView tvDiscounts;

  @NonNull
  public final android.widget.TextView tvRecommendLabel;

  /**
   * Parameter order is alphabetical by field name, so it does not follow the layout's id order.
   */
  protected ItemRechargeListDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView numberTv, android.widget.TextView priceTv, androidx.constraintlayout.widget.ConstraintLayout rlBg, android.widget.TextView tvDiscounts, android.widget.TextView tvRecommendLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.numberTv = numberTv;
    this.priceTv = priceTv;
    this.rlBg = rlBg;
    this.tvDiscounts = tvDiscounts;
    this.tvRecommendLabel = tvRecommendLabel;
  }
}
