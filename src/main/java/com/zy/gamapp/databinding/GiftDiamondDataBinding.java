/*
 * Exposes the single id'd view of the activity_gift_diamond_introduction layout, its back button,
 * and lets callers inflate that layout. Both inflate overloads reach
 * ViewDataBinding.inflateInternal, and the concrete subclass sets backBtn once through the
 * protected constructor.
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
 * Binding of layout/activity_gift_diamond_introduction.xml in the form the data binding compiler writes.
 */
public abstract class GiftDiamondDataBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView backBtn;

  /**
   * The subclass supplies the view cast from its mapped slot.
   */
  protected GiftDiamondDataBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView backBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
  }

  /**
   * Inflates R.layout.activity_gift_diamond_introduction. Without attachToRoot the root is
   * returned detached.
   */
  @NonNull
  public static GiftDiamondDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GiftDiamondDataBinding>inflateInternal(inflater, R.layout.activity_gift_diamond_introduction, root, attachToRoot, component);
  }

  /**
   * No parent, no attach and the default component, so the caller places the root itself.
   */
  @NonNull
  public static GiftDiamondDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }
}
