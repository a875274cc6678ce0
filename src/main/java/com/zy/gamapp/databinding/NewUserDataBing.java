/*
 * Holds final references to five TextViews of the new-user popup layout, set once by a subclass
 * constructor. The class has no inflate or bind method, so instances come only from a subclass
 * built over a root view supplied by the caller.
 */
package com.zy.gamapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/new_user_popup.xml in the form the data binding compiler writes.
 */
public abstract class NewUserDataBing extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView addSymbolTv;

  @NonNull
  public final android.widget.TextView getBtn;

  @NonNull
  public final android.widget.TextView tvFreeMoney;

  @NonNull
  public final android.widget.TextView tvFreeMsg;

  @NonNull
  public final android.widget.TextView tvFreeVideo;

  /**
   * All five view parameters are TextViews. Their alphabetical order is therefore the only thing
   * that keeps each view on its own field.
   */
  protected NewUserDataBing(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView addSymbolTv, android.widget.TextView getBtn, android.widget.TextView tvFreeMoney, android.widget.TextView tvFreeMsg, android.widget.TextView tvFreeVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addSymbolTv = addSymbolTv;
    this.getBtn = getBtn;
    this.tvFreeMoney = tvFreeMoney;
    this.tvFreeMsg = tvFreeMsg;
    this.tvFreeVideo = tvFreeVideo;
  }
}
