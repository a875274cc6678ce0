/*
 * Holds the notify center layout's back icon and notification list as final fields. They are set
 * once in the protected constructor after ViewDataBinding is set up.
 */
package com.zy.gamapp;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_dynamic_notify_center.xml in the form the data binding compiler writes. */
public abstract class DynamicNotifyCenterBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvNotify;

  protected DynamicNotifyCenterBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBack, androidx.recyclerview.widget.RecyclerView rvNotify) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.rvNotify = rvNotify;
  }
}
