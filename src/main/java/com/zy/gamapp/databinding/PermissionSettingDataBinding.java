/*
 * Holds typed references to the views of the activity_permission_setting layout so callers can
 * reach them without looking up ids. The layout is grouped into rows: most rows have a
 * RelativeLayout container, a label TextView, often a description TextView, and a button TextView.
 * There are also six fields ending in MobileBtn and a nested ToolBarBinding for the included
 * toolbar. The static inflate and bind overloads without a component argument fetch
 * DataBindingUtil's default component and delegate to the component-taking overloads. Those call
 * ViewDataBinding's internal helpers with this layout's id, which return the concrete subclass.
 * The constructor only stores the views it is handed.
 */
package com.zy.gamapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zy.gamapp.R;

/**
 * Abstract so that the layout-specific subclass supplies the binding logic; callers should hold
 * this type and obtain instances only through inflate or bind.
 */
public abstract class PermissionSettingDataBinding extends ViewDataBinding {
  @NonNull
  public final TextView batterySettingBtn;

  @NonNull
  public final RelativeLayout batterySettingRl;

  @NonNull
  public final TextView batterySettingTv;

  @NonNull
  public final TextView floatSettingBtn;

  @NonNull
  public final RelativeLayout floatSettingRl;

  @NonNull
  public final TextView floatSettingTv;

  /**
   * The six fields ending in MobileBtn have no matching Rl or Tv field, so they sit outside the
   * row pattern the other setting fields follow.
   */
  @NonNull
  public final TextView huaweiMobileBtn;

  @NonNull
  public final TextView installSettingBtn;

  @NonNull
  public final TextView installSettingDesTv;

  @NonNull
  public final RelativeLayout installSettingRl;

  @NonNull
  public final TextView installSettingTv;

  @NonNull
  public final TextView locationSettingBtn;

  @NonNull
  public final TextView locationSettingDesTv;

  @NonNull
  public final RelativeLayout locationSettingRl;

  @NonNull
  public final TextView locationSettingTv;

  @NonNull
  public final TextView meizuMobileBtn;

  @NonNull
  public final TextView notifySettingBtn;

  @NonNull
  public final TextView notifySettingDesTv;

  @NonNull
  public final RelativeLayout notifySettingRl;

  @NonNull
  public final TextView notifySettingTv;

  @NonNull
  public final TextView oppoMobileBtn;

  @NonNull
  public final TextView otherMobileBtn;

  @NonNull
  public final TextView phoneSettingBtn;

  @NonNull
  public final TextView phoneSettingDesTv;

  @NonNull
  public final RelativeLayout phoneSettingRl;

  @NonNull
  public final TextView phoneSettingTv;

  @NonNull
  public final TextView storageSettingBtn;

  @NonNull
  public final TextView storageSettingDesTv;

  @NonNull
  public final RelativeLayout storageSettingRl;

  @NonNull
  public final TextView storageSettingTv;

  /**
   * A binding rather than a view because the toolbar comes from an included layout; it has its own
   * pending-binding state, and the subclass drives that state.
   */
  @NonNull
  public final ToolBarBinding toolBar;

  @NonNull
  public final TextView vivoMobileBtn;

  @NonNull
  public final TextView whiteSettingBtn;

  @NonNull
  public final RelativeLayout whiteSettingRl;

  @NonNull
  public final TextView whiteSettingTv;

  @NonNull
  public final TextView xiaomiMobileBtn;

  /**
   * Parameters follow the alphabetical order of the fields, and the subclass passes its mapped
   * views in exactly this order. Reordering a parameter without reordering the caller's casts
   * would assign or cast the wrong view.
   */
  public PermissionSettingDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView batterySettingBtn, RelativeLayout batterySettingRl, TextView batterySettingTv,
      TextView floatSettingBtn, RelativeLayout floatSettingRl, TextView floatSettingTv,
      TextView huaweiMobileBtn, TextView installSettingBtn, TextView installSettingDesTv,
      RelativeLayout installSettingRl, TextView installSettingTv, TextView locationSettingBtn,
      TextView locationSettingDesTv, RelativeLayout locationSettingRl, TextView locationSettingTv,
      TextView meizuMobileBtn, TextView notifySettingBtn, TextView notifySettingDesTv,
      RelativeLayout notifySettingRl, TextView notifySettingTv, TextView oppoMobileBtn,
      TextView otherMobileBtn, TextView phoneSettingBtn, TextView phoneSettingDesTv,
      RelativeLayout phoneSettingRl, TextView phoneSettingTv, TextView storageSettingBtn,
      TextView storageSettingDesTv, RelativeLayout storageSettingRl, TextView storageSettingTv,
      ToolBarBinding toolBar, TextView vivoMobileBtn, TextView whiteSettingBtn,
      RelativeLayout whiteSettingRl, TextView whiteSettingTv, TextView xiaomiMobileBtn) {
    // _localFieldCount tells ViewDataBinding how many observable local fields to track; it must
    // run before the fields are assigned, as Java requires.
    super(_bindingComponent, _root, _localFieldCount);
    this.batterySettingBtn = batterySettingBtn;
    this.batterySettingRl = batterySettingRl;
    this.batterySettingTv = batterySettingTv;
    this.floatSettingBtn = floatSettingBtn;
    this.floatSettingRl = floatSettingRl;
    this.floatSettingTv = floatSettingTv;
    this.huaweiMobileBtn = huaweiMobileBtn;
    this.installSettingBtn = installSettingBtn;
    this.installSettingDesTv = installSettingDesTv;
    this.installSettingRl = installSettingRl;
    this.installSettingTv = installSettingTv;
    this.locationSettingBtn = locationSettingBtn;
    this.locationSettingDesTv = locationSettingDesTv;
    this.locationSettingRl = locationSettingRl;
    this.locationSettingTv = locationSettingTv;
    this.meizuMobileBtn = meizuMobileBtn;
    this.notifySettingBtn = notifySettingBtn;
    this.notifySettingDesTv = notifySettingDesTv;
    this.notifySettingRl = notifySettingRl;
    this.notifySettingTv = notifySettingTv;
    this.oppoMobileBtn = oppoMobileBtn;
    this.otherMobileBtn = otherMobileBtn;
    this.phoneSettingBtn = phoneSettingBtn;
    this.phoneSettingDesTv = phoneSettingDesTv;
    this.phoneSettingRl = phoneSettingRl;
    this.phoneSettingTv = phoneSettingTv;
    this.storageSettingBtn = storageSettingBtn;
    this.storageSettingDesTv = storageSettingDesTv;
    this.storageSettingRl = storageSettingRl;
    this.storageSettingTv = storageSettingTv;
    this.toolBar = toolBar;
    this.vivoMobileBtn = vivoMobileBtn;
    this.whiteSettingBtn = whiteSettingBtn;
    this.whiteSettingRl = whiteSettingRl;
    this.whiteSettingTv = whiteSettingTv;
    this.xiaomiMobileBtn = xiaomiMobileBtn;
  }

  @NonNull
  public static PermissionSettingDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever component DataBindingUtil has registered as default, so behaviour matches a
    // direct DataBindingUtil.inflate call.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PermissionSettingDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PermissionSettingDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means the root gets no parent-derived layout params; use the
    // parent-taking overload when those matter.
    return ViewDataBinding.<PermissionSettingDataBinding>inflateInternal(inflater, R.layout.activity_permission_setting, null, false, component);
  }

  @Deprecated
  @NonNull
  public static PermissionSettingDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_permission_setting and returns the binding
    // created for that layout id, typed here as this class.
    return ViewDataBinding.<PermissionSettingDataBinding>inflateInternal(inflater, R.layout.activity_permission_setting, parent, attachToParent, component);
  }

  public static PermissionSettingDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PermissionSettingDataBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the general type, so the cast relies on the layout id mapping
    // to a subclass of this class; a view from another layout would fail here.
    return (PermissionSettingDataBinding)bind(component, view, R.layout.activity_permission_setting);
  }
}
