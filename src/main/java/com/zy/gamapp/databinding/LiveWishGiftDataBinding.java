/*
 * Holds typed references to the ten id-bearing views of the fragment_live_wish_gift_list layout
 * and offers static factories that build a binding for it. The inflate overloads all reach the
 * four-argument one, which inflates the layout through inflateInternal. The bind overloads wrap a
 * view that was already inflated from that layout. Both paths use DataBindingUtil's default
 * component when none is given, and the concrete subclass supplies the view objects to the
 * constructor.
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
 * Binding of layout/fragment_live_wish_gift_list.xml in the form the data binding compiler writes.
 */
public abstract class LiveWishGiftDataBinding extends ViewDataBinding {
  @NonNull
  public final com.tencent.qcloud.tim.uikit.component.gift.GiftIndicatorView giftIndicator;

  @NonNull
  public final androidx.viewpager.widget.ViewPager giftViewPager;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final android.widget.RelativeLayout rlError;

  @NonNull
  public final android.widget.TextView tvNumber10;

  @NonNull
  public final android.widget.TextView tvNumber100;

  @NonNull
  public final android.widget.TextView tvNumber20;

  @NonNull
  public final android.widget.TextView tvNumberCustomize;

  @NonNull
  public final android.widget.TextView tvRequest;

  @NonNull
  public final android.widget.TextView tvSave;

  /**
   * Receives views the subclass has already looked up and only stores them. _localFieldCount is
   * passed on to ViewDataBinding, which uses it to size its observable-field listener slots.
   */
  protected LiveWishGiftDataBinding(Object _bindingComponent, View _root, int _localFieldCount, com.tencent.qcloud.tim.uikit.component.gift.GiftIndicatorView giftIndicator, androidx.viewpager.widget.ViewPager giftViewPager, android.widget.ProgressBar progressBar, android.widget.RelativeLayout rlError, android.widget.TextView tvNumber10, android.widget.TextView tvNumber100, android.widget.TextView tvNumber20, android.widget.TextView tvNumberCustomize, android.widget.TextView tvRequest, android.widget.TextView tvSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.giftIndicator = giftIndicator;
    this.giftViewPager = giftViewPager;
    this.progressBar = progressBar;
    this.rlError = rlError;
    this.tvNumber10 = tvNumber10;
    this.tvNumber100 = tvNumber100;
    this.tvNumber20 = tvNumber20;
    this.tvNumberCustomize = tvNumberCustomize;
    this.tvRequest = tvRequest;
    this.tvSave = tvSave;
  }

  @NonNull
  public static LiveWishGiftDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveWishGiftDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LiveWishGiftDataBinding>inflateInternal(inflater, R.layout.fragment_live_wish_gift_list, root, attachToRoot, component);
  }

  @NonNull
  public static LiveWishGiftDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveWishGiftDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveWishGiftDataBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of a tree inflated from fragment_live_wish_gift_list, because
    // the layout id tells the data binding library which binding class to build.
    return (LiveWishGiftDataBinding)bind(component, view, R.layout.fragment_live_wish_gift_list);
  }
}
