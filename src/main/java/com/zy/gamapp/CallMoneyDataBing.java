/*
 * Exposes the eight views of the call money dialog as public final fields, set once by the
 * constructor from the views its subclass maps, and offers static inflate and bind methods.
 * inflate builds the views from layout dialog_call_money, and bind wraps a view already inflated
 * from it. The short overloads fill in the default binding component, and the one-argument inflate
 * adds no parent and no attach.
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

/** Binding of layout/dialog_call_money.xml in the form the data binding compiler writes. */
public abstract class CallMoneyDataBing extends ViewDataBinding {
  /**
   * Fields and constructor parameters run in alphabetical order of name; the subclass must pass
   * its mapped views in that order.
   */
  @NonNull
  public final android.widget.ImageView ivFree;

  @NonNull
  public final android.widget.ImageView ivLock;

  @NonNull
  public final android.widget.LinearLayout llBuyVip;

  @NonNull
  public final android.widget.RelativeLayout rlCallType;

  @NonNull
  public final android.widget.TextView tvCallType;

  @NonNull
  public final android.widget.TextView tvMoney;

  @NonNull
  public final android.widget.TextView tvProtocol;

  /**
   * Typed as a plain View, so only View methods such as setVisibility reach it without a cast.
   */
  @NonNull
  public final android.view.View view2;

  protected CallMoneyDataBing(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivFree, android.widget.ImageView ivLock, android.widget.LinearLayout llBuyVip, android.widget.RelativeLayout rlCallType, android.widget.TextView tvCallType, android.widget.TextView tvMoney, android.widget.TextView tvProtocol, android.view.View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFree = ivFree;
    this.ivLock = ivLock;
    this.llBuyVip = llBuyVip;
    this.rlCallType = rlCallType;
    this.tvCallType = tvCallType;
    this.tvMoney = tvMoney;
    this.tvProtocol = tvProtocol;
    this.view2 = view2;
  }

  @NonNull
  public static CallMoneyDataBing inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CallMoneyDataBing inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CallMoneyDataBing>inflateInternal(inflater, R.layout.dialog_call_money, root, attachToRoot, component);
  }

  @NonNull
  public static CallMoneyDataBing inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the caller attaches the returned root.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CallMoneyDataBing bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CallMoneyDataBing bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of the base bind for this layout id to this type.
    return (CallMoneyDataBing)bind(component, view, R.layout.dialog_call_money);
  }
}
