/*
 * Holds typed handles to the nine id'd views of the activity_general_setting layout, with entry
 * points that inflate it or bind to it. Each overload ends in one of two library calls:
 * inflateInternal builds a new view tree, and bind attaches a binding to a tree that already
 * exists. Either way the concrete subclass sets the final fields once, through the protected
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
 * Binding of layout/activity_general_setting.xml in the form the data binding compiler writes.
 */
public abstract class GeneralSettingsDataBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView backBtn;

  @NonNull
  public final android.widget.Switch chatRewardSw;

  @NonNull
  public final android.widget.RelativeLayout feesSettingBtn;

  @NonNull
  public final android.widget.ImageView matcherAidesIv;

  @NonNull
  public final android.widget.Switch matcherVideoSw;

  @NonNull
  public final android.widget.Switch pushSw;

  @NonNull
  public final android.widget.RelativeLayout todayFateRl;

  @NonNull
  public final android.widget.Switch todayFateSw;

  @NonNull
  public final android.widget.FrameLayout verifyFl;

  /**
   * Views are matched to fields by parameter position, so a subclass must pass them in this order.
   * For example, the second argument always lands in chatRewardSw.
   */
  protected GeneralSettingsDataBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView backBtn, android.widget.Switch chatRewardSw, android.widget.RelativeLayout feesSettingBtn, android.widget.ImageView matcherAidesIv, android.widget.Switch matcherVideoSw, android.widget.Switch pushSw, android.widget.RelativeLayout todayFateRl, android.widget.Switch todayFateSw, android.widget.FrameLayout verifyFl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.chatRewardSw = chatRewardSw;
    this.feesSettingBtn = feesSettingBtn;
    this.matcherAidesIv = matcherAidesIv;
    this.matcherVideoSw = matcherVideoSw;
    this.pushSw = pushSw;
    this.todayFateRl = todayFateRl;
    this.todayFateSw = todayFateSw;
    this.verifyFl = verifyFl;
  }

  /**
   * Fills in the default component and defers to the four-argument form, so both paths share one
   * inflate call.
   */
  @NonNull
  public static GeneralSettingsDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Builds the tree from R.layout.activity_general_setting. With attachToRoot false the parent is
   * only used for layout params and the root stays detached.
   */
  @NonNull
  public static GeneralSettingsDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GeneralSettingsDataBinding>inflateInternal(inflater, R.layout.activity_general_setting, root, attachToRoot, component);
  }

  /**
   * Passes no parent, no attach and the default component, so the caller places the returned root
   * itself.
   */
  @NonNull
  public static GeneralSettingsDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * For a view already inflated from this layout: the default component is filled in and the
   * two-argument bind is used.
   */
  @NonNull
  public static GeneralSettingsDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The library bind returns a ViewDataBinding, hence the cast. The layout id passed here selects
   * which binding the library builds for the view.
   */
  @NonNull
  public static GeneralSettingsDataBinding bind(@NonNull View view, @Nullable Object component) {
    return (GeneralSettingsDataBinding)bind(component, view, R.layout.activity_general_setting);
  }
}
