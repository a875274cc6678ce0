/*
 * Holds typed references to the views of the diamond recharge screen layout and offers static ways
 * to create them. Every inflate overload ends in the four-argument one, which passes
 * R.layout.activity_recharge_diamond to ViewDataBinding.inflateInternal. The bind overloads
 * likewise end in one that wraps a view that is already inflated. RechargeDiamondDataBindingImpl
 * supplies the view references through the protected constructor, which stores each one once in a
 * final field.
 */
package com.zy.gamapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zy.gamapp.R;

/**
 * Binding of layout/activity_recharge_diamond.xml in the form the data binding compiler writes.
 */
public abstract class RechargeDiamondDataBinding extends ViewDataBinding {
  /**
   * Each field is fixed at construction and refers to the view with the matching id in the layout;
   * for example, toolbarBackAll is the view with R.id.toolbar_back_all.
   */
  @NonNull
  public final android.widget.ImageView toolbarBackAll;

  @NonNull
  public final android.widget.TextView toolbarTitle;

  @NonNull
  public final android.widget.TextView toolbarTvMenu;

  @NonNull
  public final android.widget.ImageView faqIv;

  @NonNull
  public final android.widget.TextView diamondBalanceTv;

  @NonNull
  public final android.widget.TextView diamondProps;

  @NonNull
  public final com.zy.gamapp.widgets.BannerView bannerView;

  @NonNull
  public final android.widget.LinearLayout llVoucher;

  @NonNull
  public final android.widget.ImageView ivVoucher;

  @NonNull
  public final android.widget.TextView tvVoucherName;

  @NonNull
  public final android.widget.TextView tvVoucherTime;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rechargeListRv;

  @NonNull
  public final android.widget.CheckBox neverRemindCb;

  @NonNull
  public final android.widget.TextView agreementText;

  /**
   * _localFieldCount is the number of observable fields the binding tracks, and the subclass
   * passes 0. Views are assigned by position, so the subclass's argument order must match this
   * parameter list.
   */
  protected RechargeDiamondDataBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView toolbarBackAll, android.widget.TextView toolbarTitle, android.widget.TextView toolbarTvMenu, android.widget.ImageView faqIv, android.widget.TextView diamondBalanceTv, android.widget.TextView diamondProps, com.zy.gamapp.widgets.BannerView bannerView, android.widget.LinearLayout llVoucher, android.widget.ImageView ivVoucher, android.widget.TextView tvVoucherName, android.widget.TextView tvVoucherTime, androidx.recyclerview.widget.RecyclerView rechargeListRv, android.widget.CheckBox neverRemindCb, android.widget.TextView agreementText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarBackAll = toolbarBackAll;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTvMenu = toolbarTvMenu;
    this.faqIv = faqIv;
    this.diamondBalanceTv = diamondBalanceTv;
    this.diamondProps = diamondProps;
    this.bannerView = bannerView;
    this.llVoucher = llVoucher;
    this.ivVoucher = ivVoucher;
    this.tvVoucherName = tvVoucherName;
    this.tvVoucherTime = tvVoucherTime;
    this.rechargeListRv = rechargeListRv;
    this.neverRemindCb = neverRemindCb;
    this.agreementText = agreementText;
  }

  /**
   * Uses the default DataBindingComponent held by DataBindingUtil, so callers need not supply one.
   */
  @NonNull
  public static RechargeDiamondDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RechargeDiamondDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root. With a null root nothing is
    // attached.
    return ViewDataBinding.<RechargeDiamondDataBinding>inflateInternal(inflater, R.layout.activity_recharge_diamond, root, attachToRoot, component);
  }

  @NonNull
  public static RechargeDiamondDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller places the returned root view
    // itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RechargeDiamondDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RechargeDiamondDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed on activity_recharge_diamond's layout id, so the view passed in should
    // be the root inflated from that layout.
    return (RechargeDiamondDataBinding)bind(component, view, R.layout.activity_recharge_diamond);
  }
}
