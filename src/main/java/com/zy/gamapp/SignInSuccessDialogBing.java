/*
 * Exposes ten views of the dialog_sign_in_success layout as final fields. They are three images
 * (closeIv, rewardIconIv, titleIv), five texts, and two linear layouts, singleView and listView.
 * Instances come from inflating that layout or from attaching to a view inflated from it. The
 * inflate overloads end in the four-argument one, which passes the layout id to inflateInternal,
 * and the bind overloads end in bind(View, Object). DataBindingUtil.getDefaultComponent() fills in
 * for an absent component, and the subclass supplies all ten views through the protected
 * constructor.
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

/** Binding of layout/dialog_sign_in_success.xml in the form the data binding compiler writes. */
public abstract class SignInSuccessDialogBing extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView closeIv;

  @NonNull
  public final android.widget.TextView congratulationsTv;

  @NonNull
  public final android.widget.TextView extTv;

  /**
   * Typed as a LinearLayout, so it offers no adapter API despite its name.
   */
  @NonNull
  public final android.widget.LinearLayout listView;

  @NonNull
  public final android.widget.ImageView rewardIconIv;

  @NonNull
  public final android.widget.TextView rewardNameTv;

  @NonNull
  public final android.widget.TextView signDayTv;

  @NonNull
  public final android.widget.LinearLayout singleView;

  @NonNull
  public final android.widget.TextView taskBtn;

  @NonNull
  public final android.widget.ImageView titleIv;

  /**
   * Ten views, assigned in parameter order; the subclass passes them from scattered slots, so the
   * order here and there must match.
   */
  protected SignInSuccessDialogBing(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView closeIv, android.widget.TextView congratulationsTv, android.widget.TextView extTv, android.widget.LinearLayout listView, android.widget.ImageView rewardIconIv, android.widget.TextView rewardNameTv, android.widget.TextView signDayTv, android.widget.LinearLayout singleView, android.widget.TextView taskBtn, android.widget.ImageView titleIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIv = closeIv;
    this.congratulationsTv = congratulationsTv;
    this.extTv = extTv;
    this.listView = listView;
    this.rewardIconIv = rewardIconIv;
    this.rewardNameTv = rewardNameTv;
    this.signDayTv = signDayTv;
    this.singleView = singleView;
    this.taskBtn = taskBtn;
    this.titleIv = titleIv;
  }

  @NonNull
  public static SignInSuccessDialogBing inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SignInSuccessDialogBing inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SignInSuccessDialogBing>inflateInternal(inflater, R.layout.dialog_sign_in_success, root, attachToRoot, component);
  }

  @NonNull
  public static SignInSuccessDialogBing inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root with no parent layout params applied.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SignInSuccessDialogBing bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SignInSuccessDialogBing bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a dialog_sign_in_success inflation.
    return (SignInSuccessDialogBing)bind(component, view, R.layout.dialog_sign_in_success);
  }
}
