/*
 * Exposes the twelve views of the back-user charge dialog as public final fields and offers static
 * ways to get one: inflate builds the views from layout dialog_back_user_charge, and bind wraps a
 * view already inflated from it. Every short overload fills in the default binding component, and
 * the one-argument inflate also passes no parent and no attach. So all paths end in
 * inflateInternal or the base bind with that layout id. The constructor sets the fields once from
 * the views the subclass maps.
 */
package com.zy.gamapp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zy.gamapp.R;

/** Binding of layout/dialog_back_user_charge.xml in the form the data binding compiler writes. */
public abstract class BackUserChargeDialogBinding extends ViewDataBinding {
  /**
   * Fields and constructor parameters both run in alphabetical order of name; the subclass must
   * pass its mapped views in exactly this order.
   */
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

  protected BackUserChargeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView aliPayIv, android.widget.LinearLayout aliPayLayout, android.widget.ImageView closeIv, android.widget.TextView countdownTv, androidx.recyclerview.widget.RecyclerView giftBagRcv, android.widget.TextView payBtn, android.widget.ImageView rechargeAmountIv, android.widget.TextView rechargeAmountTv, android.widget.ImageView titleIv, android.widget.TextView worthTv, android.widget.ImageView wxPayIv, android.widget.LinearLayout wxPayLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aliPayIv = aliPayIv;
    this.aliPayLayout = aliPayLayout;
    this.closeIv = closeIv;
    this.countdownTv = countdownTv;
    this.giftBagRcv = giftBagRcv;
    this.payBtn = payBtn;
    this.rechargeAmountIv = rechargeAmountIv;
    this.rechargeAmountTv = rechargeAmountTv;
    this.titleIv = titleIv;
    this.worthTv = worthTv;
    this.wxPayIv = wxPayIv;
    this.wxPayLayout = wxPayLayout;
  }

  @NonNull
  public static BackUserChargeDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Behaves the same as the four-argument form with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BackUserChargeDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<BackUserChargeDialogBinding>inflateInternal(inflater, com.zy.gamapp.R.layout.dialog_back_user_charge, root, attachToRoot, component);
  }

  @NonNull
  public static BackUserChargeDialogBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // A null parent with attachToRoot false means the returned root belongs to no view group, and
    // the caller has to add it, for example as a dialog's content.
    return inflate(inflater, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BackUserChargeDialogBinding bind(@NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BackUserChargeDialogBinding bind(@NonNull android.view.View view, @androidx.annotation.Nullable Object component) {
    // The base bind resolves the view against this layout id, and the result is cast to this type.
    return (BackUserChargeDialogBinding)bind(component, view, com.zy.gamapp.R.layout.dialog_back_user_charge);
  }
}
