/*
 * Holds final references to ten views of the knapsack fragment layout, among them a ViewPager with
 * its GiftIndicatorView, a ProgressBar, two RelativeLayout rows and five text views, so fragment
 * code reaches them without lookups. The static inflate methods inflate
 * R.layout.fragment_vip_knapsack and the bind methods wrap an existing root; in both cases the
 * data binding library picks the concrete subclass for that layout id.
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

/** Binding of layout/fragment_vip_knapsack.xml in the form the data binding compiler writes. */
public abstract class VipKnapsackDataBinding extends ViewDataBinding {
  @NonNull
  public final com.tencent.qcloud.tim.uikit.component.gift.GiftIndicatorView giftIndicator;

  @NonNull
  public final androidx.viewpager.widget.ViewPager giftViewPager;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final android.widget.RelativeLayout rlBottom;

  @NonNull
  public final android.widget.RelativeLayout rlError;

  @NonNull
  public final android.widget.TextView tvBalance;

  @NonNull
  public final android.widget.TextView tvGiftNum;

  @NonNull
  public final android.widget.TextView tvRecharge;

  @NonNull
  public final android.widget.TextView tvRequest;

  @NonNull
  public final android.widget.TextView tvSendGift;

  /**
   * Parameters follow alphabetical field order, so whatever builds the instance must pass each
   * view in that same order; _localFieldCount goes straight to ViewDataBinding.
   */
  protected VipKnapsackDataBinding(Object _bindingComponent, View _root, int _localFieldCount, com.tencent.qcloud.tim.uikit.component.gift.GiftIndicatorView giftIndicator, androidx.viewpager.widget.ViewPager giftViewPager, android.widget.ProgressBar progressBar, android.widget.RelativeLayout rlBottom, android.widget.RelativeLayout rlError, android.widget.TextView tvBalance, android.widget.TextView tvGiftNum, android.widget.TextView tvRecharge, android.widget.TextView tvRequest, android.widget.TextView tvSendGift) {
    super(_bindingComponent, _root, _localFieldCount);
    this.giftIndicator = giftIndicator;
    this.giftViewPager = giftViewPager;
    this.progressBar = progressBar;
    this.rlBottom = rlBottom;
    this.rlError = rlError;
    this.tvBalance = tvBalance;
    this.tvGiftNum = tvGiftNum;
    this.tvRecharge = tvRecharge;
    this.tvRequest = tvRequest;
    this.tvSendGift = tvSendGift;
  }

  /**
   * Uses the default component; with a non-null root and attachToRoot false, root only contributes
   * layout parameters.
   */
  @NonNull
  public static VipKnapsackDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VipKnapsackDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipKnapsackDataBinding>inflateInternal(inflater, R.layout.fragment_vip_knapsack, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root layout parameters from the XML are dropped until the view is
   * added somewhere.
   */
  @NonNull
  public static VipKnapsackDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VipKnapsackDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view must be the root of a fragment_vip_knapsack layout; the cast holds because that layout id
   * selects this binding type.
   */
  @NonNull
  public static VipKnapsackDataBinding bind(@NonNull View view, @Nullable Object component) {
    return (VipKnapsackDataBinding)bind(component, view, R.layout.fragment_vip_knapsack);
  }
}
