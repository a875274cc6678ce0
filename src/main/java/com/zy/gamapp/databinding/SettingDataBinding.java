/*
 * Holds typed references to the settings screen's views: nine setting text views, five
 * RelativeLayout rows, a sign-out text view and the binding of an included toolbar layout. The
 * inflate overloads reach the four-argument one, which inflates R.layout.activity_setting through
 * ViewDataBinding.inflateInternal. SettingDataBindingImpl fills the fields through the protected
 * constructor and links the toolbar binding as a child.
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
 * Binding of layout/activity_setting.xml in the form the data binding compiler writes.
 */
public abstract class SettingDataBinding extends ViewDataBinding {
  /**
   * Each field is set once from the view with the matching id; for example, applicationSettingBtn
   * is the view with R.id.application_setting_btn.
   */
  @NonNull
  public final android.widget.TextView applicationSettingBtn;

  @NonNull
  public final android.widget.TextView authSettingBtn;

  @NonNull
  public final android.widget.TextView beautySettingBtn;

  @NonNull
  public final android.widget.TextView blacklistBtn;

  @NonNull
  public final android.widget.TextView feesSettingBtn;

  @NonNull
  public final android.widget.TextView generalSettingBtn;

  @NonNull
  public final android.widget.TextView notificationBtn;

  @NonNull
  public final android.widget.TextView permissionSettingBtn;

  @NonNull
  public final android.widget.TextView privacySettingBtn;

  @NonNull
  public final android.widget.RelativeLayout rlAbout;

  @NonNull
  public final android.widget.RelativeLayout rlAccount;

  @NonNull
  public final android.widget.RelativeLayout rlInfoList;

  @NonNull
  public final android.widget.RelativeLayout rlSdkList;

  @NonNull
  public final android.widget.RelativeLayout rlTeenMode;

  @NonNull
  public final android.widget.TextView signOutBtn;

  /**
   * toolBar is a whole binding rather than a view, so the toolbar's views are reached through its
   * own fields. The subclass forwards invalidation, pending checks, rebinding and the lifecycle
   * owner to it.
   */
  @NonNull
  public final ToolBarBinding toolBar;

  /**
   * The subclass passes 1 as _localFieldCount, reserving one tracked field for the included
   * toolbar binding. Arguments follow alphabetical order of field name.
   */
  protected SettingDataBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView applicationSettingBtn, android.widget.TextView authSettingBtn, android.widget.TextView beautySettingBtn, android.widget.TextView blacklistBtn, android.widget.TextView feesSettingBtn, android.widget.TextView generalSettingBtn, android.widget.TextView notificationBtn, android.widget.TextView permissionSettingBtn, android.widget.TextView privacySettingBtn, android.widget.RelativeLayout rlAbout, android.widget.RelativeLayout rlAccount, android.widget.RelativeLayout rlInfoList, android.widget.RelativeLayout rlSdkList, android.widget.RelativeLayout rlTeenMode, android.widget.TextView signOutBtn, ToolBarBinding toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applicationSettingBtn = applicationSettingBtn;
    this.authSettingBtn = authSettingBtn;
    this.beautySettingBtn = beautySettingBtn;
    this.blacklistBtn = blacklistBtn;
    this.feesSettingBtn = feesSettingBtn;
    this.generalSettingBtn = generalSettingBtn;
    this.notificationBtn = notificationBtn;
    this.permissionSettingBtn = permissionSettingBtn;
    this.privacySettingBtn = privacySettingBtn;
    this.rlAbout = rlAbout;
    this.rlAccount = rlAccount;
    this.rlInfoList = rlInfoList;
    this.rlSdkList = rlSdkList;
    this.rlTeenMode = rlTeenMode;
    this.signOutBtn = signOutBtn;
    this.toolBar = toolBar;
  }

  @NonNull
  public static SettingDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. The layout is added to root only when attachToRoot is true.
    return ViewDataBinding.<SettingDataBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static SettingDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller places the root view itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }
}
