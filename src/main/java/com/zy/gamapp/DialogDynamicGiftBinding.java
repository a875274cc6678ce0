/*
 * Holds the four views of dialog_dynamic_send_gift, two ImageViews and two TextViews, as final
 * fields set by a subclass constructor, and offers static inflate and bind entry points. The
 * inflate overloads all reach the four-argument one, which calls inflateInternal with this layout
 * id. The bind overloads all reach the two-argument one, which casts the library's result.
 * Overloads without a component use the library's default component.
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

/** Binding of layout/dialog_dynamic_send_gift.xml in the form the data binding compiler writes. */
public abstract class DialogDynamicGiftBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBg;

  @NonNull
  public final android.widget.ImageView ivGift;

  @NonNull
  public final android.widget.TextView tvGiftName;

  @NonNull
  public final android.widget.TextView tvGiftNum;

  protected DialogDynamicGiftBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBg, android.widget.ImageView ivGift, android.widget.TextView tvGiftName, android.widget.TextView tvGiftNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBg = ivBg;
    this.ivGift = ivGift;
    this.tvGiftName = tvGiftName;
    this.tvGiftNum = tvGiftNum;
  }

  @NonNull
  public static DialogDynamicGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogDynamicGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through the data binding library and returns the binding
    // object it creates for the root.
    return ViewDataBinding.<DialogDynamicGiftBinding>inflateInternal(inflater, R.layout.dialog_dynamic_send_gift, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDynamicGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogDynamicGiftBinding bind(@NonNull View view) {
    // Uses the default component, so a DataBindingComponent set as the default through
    // DataBindingUtil applies here too.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogDynamicGiftBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogDynamicGiftBinding)bind(component, view, R.layout.dialog_dynamic_send_gift);
  }
}
