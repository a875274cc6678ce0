/*
 * Gives typed access to the three views of the countdown layout: the ConstraintLayout root as
 * clMoneyTip and two text views. It is either inflated on its own through the static methods or
 * created as the included child that TRTCVoiceCallDataBinding exposes as includeMoney, held in
 * slot 38 of that binding's array.
 */
package com.zy.gamapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.zy.gamapp.R;

/**
 * Binding of layout/view_call_money_countdown.xml in the form the data binding compiler writes: the low-balance countdown of a paid call with its recharge button.
 */
public abstract class ViewCallMoneyCountdownBinding extends ViewDataBinding {
  /**
   * The layout's root view, so it is the same view getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout clMoneyTip;

  @NonNull
  public final TextView tvRecharge;

  @NonNull
  public final TextView tvTime;

  /**
   * Alphabetical parameter order: ViewCallMoneyCountdownBindingImpl passes bindings[0], [2], [1],
   * since tv_recharge is slot 2 and tv_time slot 1.
   */
  protected ViewCallMoneyCountdownBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clMoneyTip, TextView tvRecharge, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clMoneyTip = clMoneyTip;
    this.tvRecharge = tvRecharge;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ViewCallMoneyCountdownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewCallMoneyCountdownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewCallMoneyCountdownBinding>inflateInternal(inflater, R.layout.view_call_money_countdown, root, attachToRoot, component);
  }

  /**
   * No parent and no attaching; the caller adds getRoot() to a parent.
   */
  @NonNull
  public static ViewCallMoneyCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewCallMoneyCountdownBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewCallMoneyCountdownBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewCallMoneyCountdownBinding)bind(component, view, R.layout.view_call_money_countdown);
  }
}
