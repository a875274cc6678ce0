/*
 * Exposes forty-one views of the privacy settings layout as final fields. These are backBtn plus
 * ten settings, each with a RelativeLayout, a title TextView, a description TextView and a Switch.
 * A subclass constructor fills all of them once. The one-argument inflate passes a null parent,
 * attachToRoot false and DataBindingUtil.getDefaultComponent() to the four-argument form. That
 * form calls ViewDataBinding.inflateInternal with activity_privacy_setting.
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

/** Binding of layout/activity_privacy_setting.xml in the form the data binding compiler writes. */
public abstract class PrivacySettingsDataBinding extends ViewDataBinding {
  /**
   * This is the Switch of the autoSayhi setting, but its prefix is autoSayhello rather than
   * autoSayhi. A search by the setting's prefix will miss it.
   */
  @NonNull
  public final android.widget.Switch autoSayhelloSw;

  @NonNull
  public final android.widget.TextView autoSayhiDes;

  /**
   * Every setting keeps the same Des, Rl, Sw and Title quadruple. Because the fields are listed
   * alphabetically, each setting's four views sit together, and backBtn falls between the
   * autoSignature and hideLocation groups.
   */
  @NonNull
  public final android.widget.RelativeLayout autoSayhiRl;

  @NonNull
  public final android.widget.TextView autoSayhiTitle;

  @NonNull
  public final android.widget.TextView autoSignatureDes;

  @NonNull
  public final android.widget.RelativeLayout autoSignatureRl;

  @NonNull
  public final android.widget.Switch autoSignatureSw;

  @NonNull
  public final android.widget.TextView autoSignatureTitle;

  /**
   * The only ImageView field; the other forty views are Switches, RelativeLayouts and TextViews.
   */
  @NonNull
  public final android.widget.ImageView backBtn;

  @NonNull
  public final android.widget.TextView hideLocationDes;

  @NonNull
  public final android.widget.RelativeLayout hideLocationRl;

  /**
   * All ten switches are typed as the platform android.widget.Switch, so checked-state calls come
   * from that class.
   */
  @NonNull
  public final android.widget.Switch hideLocationSw;

  @NonNull
  public final android.widget.TextView hideLocationTitle;

  @NonNull
  public final android.widget.TextView myFansDes;

  @NonNull
  public final android.widget.RelativeLayout myFansRl;

  @NonNull
  public final android.widget.Switch myFansSw;

  @NonNull
  public final android.widget.TextView myFansTitle;

  @NonNull
  public final android.widget.TextView myLevelDes;

  @NonNull
  public final android.widget.RelativeLayout myLevelRl;

  @NonNull
  public final android.widget.Switch myLevelSw;

  @NonNull
  public final android.widget.TextView myLevelTitle;

  /**
   * The on-prefixed settings (onFamily, onGiftWall, onGuard and onTv) follow the same four-view
   * pattern; only their names differ.
   */
  @NonNull
  public final android.widget.TextView onFamilyDes;

  @NonNull
  public final android.widget.RelativeLayout onFamilyRl;

  @NonNull
  public final android.widget.Switch onFamilySw;

  @NonNull
  public final android.widget.TextView onFamilyTitle;

  @NonNull
  public final android.widget.TextView onGiftWallDes;

  @NonNull
  public final android.widget.RelativeLayout onGiftWallRl;

  @NonNull
  public final android.widget.Switch onGiftWallSw;

  @NonNull
  public final android.widget.TextView onGiftWallTitle;

  @NonNull
  public final android.widget.TextView onGuardDes;

  @NonNull
  public final android.widget.RelativeLayout onGuardRl;

  @NonNull
  public final android.widget.Switch onGuardSw;

  @NonNull
  public final android.widget.TextView onGuardTitle;

  @NonNull
  public final android.widget.TextView onTvDes;

  @NonNull
  public final android.widget.RelativeLayout onTvRl;

  @NonNull
  public final android.widget.Switch onTvSw;

  @NonNull
  public final android.widget.TextView onTvTitle;

  /**
   * This is the last setting in alphabetical order, and its four fields close both the field list
   * and the constructor's parameter list.
   */
  @NonNull
  public final android.widget.TextView showSayhiContentDes;

  @NonNull
  public final android.widget.RelativeLayout showSayhiContentRl;

  @NonNull
  public final android.widget.Switch showSayhiContentSw;

  @NonNull
  public final android.widget.TextView showSayhiContentTitle;

  /**
   * Takes all forty-one views positionally, in alphabetical field order. Many share a type: ten
   * Switches, ten RelativeLayouts and twenty TextViews. A subclass that passes two of them in the
   * wrong order still compiles but binds them crosswise.
   */
  protected PrivacySettingsDataBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Switch autoSayhelloSw, android.widget.TextView autoSayhiDes, android.widget.RelativeLayout autoSayhiRl, android.widget.TextView autoSayhiTitle, android.widget.TextView autoSignatureDes, android.widget.RelativeLayout autoSignatureRl, android.widget.Switch autoSignatureSw, android.widget.TextView autoSignatureTitle, android.widget.ImageView backBtn, android.widget.TextView hideLocationDes, android.widget.RelativeLayout hideLocationRl, android.widget.Switch hideLocationSw, android.widget.TextView hideLocationTitle, android.widget.TextView myFansDes, android.widget.RelativeLayout myFansRl, android.widget.Switch myFansSw, android.widget.TextView myFansTitle, android.widget.TextView myLevelDes, android.widget.RelativeLayout myLevelRl, android.widget.Switch myLevelSw, android.widget.TextView myLevelTitle, android.widget.TextView onFamilyDes, android.widget.RelativeLayout onFamilyRl, android.widget.Switch onFamilySw, android.widget.TextView onFamilyTitle, android.widget.TextView onGiftWallDes, android.widget.RelativeLayout onGiftWallRl, android.widget.Switch onGiftWallSw, android.widget.TextView onGiftWallTitle, android.widget.TextView onGuardDes, android.widget.RelativeLayout onGuardRl, android.widget.Switch onGuardSw, android.widget.TextView onGuardTitle, android.widget.TextView onTvDes, android.widget.RelativeLayout onTvRl, android.widget.Switch onTvSw, android.widget.TextView onTvTitle, android.widget.TextView showSayhiContentDes, android.widget.RelativeLayout showSayhiContentRl, android.widget.Switch showSayhiContentSw, android.widget.TextView showSayhiContentTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoSayhelloSw = autoSayhelloSw;
    this.autoSayhiDes = autoSayhiDes;
    this.autoSayhiRl = autoSayhiRl;
    this.autoSayhiTitle = autoSayhiTitle;
    this.autoSignatureDes = autoSignatureDes;
    this.autoSignatureRl = autoSignatureRl;
    this.autoSignatureSw = autoSignatureSw;
    this.autoSignatureTitle = autoSignatureTitle;
    this.backBtn = backBtn;
    this.hideLocationDes = hideLocationDes;
    this.hideLocationRl = hideLocationRl;
    this.hideLocationSw = hideLocationSw;
    this.hideLocationTitle = hideLocationTitle;
    this.myFansDes = myFansDes;
    this.myFansRl = myFansRl;
    this.myFansSw = myFansSw;
    this.myFansTitle = myFansTitle;
    this.myLevelDes = myLevelDes;
    this.myLevelRl = myLevelRl;
    this.myLevelSw = myLevelSw;
    this.myLevelTitle = myLevelTitle;
    this.onFamilyDes = onFamilyDes;
    this.onFamilyRl = onFamilyRl;
    this.onFamilySw = onFamilySw;
    this.onFamilyTitle = onFamilyTitle;
    this.onGiftWallDes = onGiftWallDes;
    this.onGiftWallRl = onGiftWallRl;
    this.onGiftWallSw = onGiftWallSw;
    this.onGiftWallTitle = onGiftWallTitle;
    this.onGuardDes = onGuardDes;
    this.onGuardRl = onGuardRl;
    this.onGuardSw = onGuardSw;
    this.onGuardTitle = onGuardTitle;
    this.onTvDes = onTvDes;
    this.onTvRl = onTvRl;
    this.onTvSw = onTvSw;
    this.onTvTitle = onTvTitle;
    this.showSayhiContentDes = showSayhiContentDes;
    this.showSayhiContentRl = showSayhiContentRl;
    this.showSayhiContentSw = showSayhiContentSw;
    this.showSayhiContentTitle = showSayhiContentTitle;
  }

  /**
   * Detached inflate through the four-argument form, with no parent and the default component,
   * which is null unless the app has set one.
   */
  @NonNull
  public static PrivacySettingsDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates activity_privacy_setting and returns its binding. With a non-null root and
   * attachToRoot true, the tree is added to root, and component is passed to the library as the
   * binding component.
   */
  @NonNull
  public static PrivacySettingsDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PrivacySettingsDataBinding>inflateInternal(inflater, R.layout.activity_privacy_setting, root, attachToRoot, component);
  }
}
