/*
 * Holds the four TextView references of dialog_link_action: tvCamera, tvClose, tvMute and
 * tvSetting. The constructor sets each once, taking them in alphabetical order; the Impl must pass
 * its lookup slots in that same order.
 */
package com.zy.gamapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_link_action.xml in the form the data binding compiler writes.
 */
public abstract class DialogLinkActionBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvCamera;

  @NonNull
  public final android.widget.TextView tvClose;

  @NonNull
  public final android.widget.TextView tvMute;

  @NonNull
  public final android.widget.TextView tvSetting;

  protected DialogLinkActionBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvCamera, android.widget.TextView tvClose, android.widget.TextView tvMute, android.widget.TextView tvSetting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCamera = tvCamera;
    this.tvClose = tvClose;
    this.tvMute = tvMute;
    this.tvSetting = tvSetting;
  }
}
