/*
 * Declares final typed references to the seven id'd views of the buy-VIP activity layout, among
 * them a Banner, a CircleIndicator and a price RecyclerView. It has only the protected
 * constructor, which BuyVipDataBindingImpl calls with views cast from its bindings array. It
 * offers no inflate or bind factories of its own.
 */
package com.zy.gamapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_buy_vip.xml in the form the data binding compiler writes.
 */
public abstract class BuyVipDataBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView backIv;

  @NonNull
  public final android.widget.TextView buyVipBtn;

  @NonNull
  public final android.widget.TextView descriptionTv;

  @NonNull
  public final com.zy.banner.Banner guideBanner;

  @NonNull
  public final com.youth.banner.indicator.CircleIndicator guideIndicator;

  @NonNull
  public final android.widget.TextView nameTv;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView priceRcv;

  /**
   * Parameters are in field order; the subclass matches them by position, passing for example
   * bindings[7] as buyVipBtn.
   */
  protected BuyVipDataBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView backIv, android.widget.TextView buyVipBtn, android.widget.TextView descriptionTv, com.zy.banner.Banner guideBanner, com.youth.banner.indicator.CircleIndicator guideIndicator, android.widget.TextView nameTv, androidx.recyclerview.widget.RecyclerView priceRcv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIv = backIv;
    this.buyVipBtn = buyVipBtn;
    this.descriptionTv = descriptionTv;
    this.guideBanner = guideBanner;
    this.guideIndicator = guideIndicator;
    this.nameTv = nameTv;
    this.priceRcv = priceRcv;
  }
}
