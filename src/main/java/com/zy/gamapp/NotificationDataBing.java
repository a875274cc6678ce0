/*
 * Holds typed references to the views of the activity_notification_setting layout, built on the
 * data binding library's ViewDataBinding. The constructor sets every field once, and
 * NotificationDataBingImpl calls it with views taken from its slot array in exactly this parameter
 * order. The static inflate overloads create the view tree and the binding together, while bind
 * wraps a view tree that already exists. Each short overload supplies
 * DataBindingUtil.getDefaultComponent() and forwards to an overload that takes an explicit
 * component.
 */
package com.zy.gamapp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zy.gamapp.databinding.ToolBarBinding;
import com.zy.gamapp.widgets.CustomRelativeLayout;

/**
 * Abstract: the dirty-flag and rebind methods that ViewDataBinding requires are implemented in
 * NotificationDataBingImpl.
 */
public abstract class NotificationDataBing extends ViewDataBinding {
  /**
   * A binding of the included tool_bar layout rather than a view; it is also the one observed
   * local field, so changes in it can mark this binding dirty.
   */
  @NonNull
  public final ToolBarBinding include;

  @NonNull
  public final CustomRelativeLayout rlCallRing;

  @NonNull
  public final CustomRelativeLayout rlCallVibration;

  @NonNull
  public final TextView rlCupidEffectRingleDec;

  @NonNull
  public final CustomRelativeLayout rlCupidEffectRingleRl;

  @NonNull
  public final Switch rlCupidEffectRingleSwitch;

  @NonNull
  public final TextView rlCupidEffectRingleTitle;

  @NonNull
  public final CustomRelativeLayout rlMessageRing;

  @NonNull
  public final CustomRelativeLayout rlMessageVibration;

  @NonNull
  public final CustomRelativeLayout rlNotify;

  @NonNull
  public final CustomRelativeLayout rlSystemForegroundService;

  /**
   * Typed as a plain RelativeLayout, unlike rlNotify, rlCallRing and the other row containers,
   * which are CustomRelativeLayout.
   */
  @NonNull
  public final RelativeLayout rlSystemNotification;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCallRingDes;

  @NonNull
  public final Switch tvCallRingSwitch;

  @NonNull
  public final TextView tvCallRingTitle;

  @NonNull
  public final TextView tvCallVibrationDes;

  @NonNull
  public final Switch tvCallVibrationSwitch;

  @NonNull
  public final TextView tvCallVibrationTitle;

  @NonNull
  public final Switch tvForegroundServiceSwitch;

  @NonNull
  public final TextView tvMessageRingDes;

  @NonNull
  public final Switch tvMessageRingSwitch;

  @NonNull
  public final TextView tvMessageRingTitle;

  @NonNull
  public final TextView tvMessageVibrationDes;

  @NonNull
  public final Switch tvMessageVibrationSwitch;

  @NonNull
  public final TextView tvMessageVibrationTitle;

  @NonNull
  public final TextView tvNotifyDes;

  @NonNull
  public final Switch tvNotifySwitch;

  @NonNull
  public final TextView tvOpenSetting;

  @NonNull
  public final TextView tvTopNotifyTitle;

  /**
   * _localFieldCount is how many observable locals the subclass tracks, 1 here for the include.
   * The other arguments must arrive in this order, because the subclass picks each one out of its
   * slot array by position; a swap would put a view in the wrong field or fail its cast.
   */
  public NotificationDataBing(Object _bindingComponent, View _root, int _localFieldCount,
      ToolBarBinding include, CustomRelativeLayout rlCallRing, CustomRelativeLayout rlCallVibration,
      TextView rlCupidEffectRingleDec, CustomRelativeLayout rlCupidEffectRingleRl,
      Switch rlCupidEffectRingleSwitch, TextView rlCupidEffectRingleTitle,
      CustomRelativeLayout rlMessageRing, CustomRelativeLayout rlMessageVibration,
      CustomRelativeLayout rlNotify, CustomRelativeLayout rlSystemForegroundService,
      RelativeLayout rlSystemNotification, TextView textView1, TextView title,
      TextView tvCallRingDes, Switch tvCallRingSwitch, TextView tvCallRingTitle,
      TextView tvCallVibrationDes, Switch tvCallVibrationSwitch, TextView tvCallVibrationTitle,
      Switch tvForegroundServiceSwitch, TextView tvMessageRingDes, Switch tvMessageRingSwitch,
      TextView tvMessageRingTitle, TextView tvMessageVibrationDes,
      Switch tvMessageVibrationSwitch, TextView tvMessageVibrationTitle, TextView tvNotifyDes,
      Switch tvNotifySwitch, TextView tvOpenSetting, TextView tvTopNotifyTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.include = include;
    this.rlCallRing = rlCallRing;
    this.rlCallVibration = rlCallVibration;
    this.rlCupidEffectRingleDec = rlCupidEffectRingleDec;
    this.rlCupidEffectRingleRl = rlCupidEffectRingleRl;
    this.rlCupidEffectRingleSwitch = rlCupidEffectRingleSwitch;
    this.rlCupidEffectRingleTitle = rlCupidEffectRingleTitle;
    this.rlMessageRing = rlMessageRing;
    this.rlMessageVibration = rlMessageVibration;
    this.rlNotify = rlNotify;
    this.rlSystemForegroundService = rlSystemForegroundService;
    this.rlSystemNotification = rlSystemNotification;
    this.textView1 = textView1;
    this.title = title;
    this.tvCallRingDes = tvCallRingDes;
    this.tvCallRingSwitch = tvCallRingSwitch;
    this.tvCallRingTitle = tvCallRingTitle;
    this.tvCallVibrationDes = tvCallVibrationDes;
    this.tvCallVibrationSwitch = tvCallVibrationSwitch;
    this.tvCallVibrationTitle = tvCallVibrationTitle;
    this.tvForegroundServiceSwitch = tvForegroundServiceSwitch;
    this.tvMessageRingDes = tvMessageRingDes;
    this.tvMessageRingSwitch = tvMessageRingSwitch;
    this.tvMessageRingTitle = tvMessageRingTitle;
    this.tvMessageVibrationDes = tvMessageVibrationDes;
    this.tvMessageVibrationSwitch = tvMessageVibrationSwitch;
    this.tvMessageVibrationTitle = tvMessageVibrationTitle;
    this.tvNotifyDes = tvNotifyDes;
    this.tvNotifySwitch = tvNotifySwitch;
    this.tvOpenSetting = tvOpenSetting;
    this.tvTopNotifyTitle = tvTopNotifyTitle;
  }

  /**
   * Inflates the layout with the default component; when attachToRoot is false, root only supplies
   * layout parameters and the caller adds the returned root view itself.
   */
  @NonNull
  public static NotificationDataBing inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the layout id activity_notification_setting and the arguments to inflateInternal, which
   * inflates the tree and returns the binding for its root.
   */
  @NonNull
  @Deprecated
  public static NotificationDataBing inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NotificationDataBing>inflateInternal(inflater, R.layout.activity_notification_setting, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a hierarchy
   * itself.
   */
  @NonNull
  public static NotificationDataBing inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationDataBing inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NotificationDataBing>inflateInternal(inflater, R.layout.activity_notification_setting, null, false, component);
  }

  /**
   * Wraps a tree already inflated from activity_notification_setting instead of inflating a new
   * one.
   */
  public static NotificationDataBing bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotificationDataBing bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of the activity_notification_setting layout, so the
    // binding returned for that layout id is of this type.
    return (NotificationDataBing)bind(component, view, R.layout.activity_notification_setting);
  }
}
