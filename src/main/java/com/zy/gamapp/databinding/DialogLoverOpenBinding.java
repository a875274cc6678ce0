/*
 * Holds the AnimView animView and the ImageViews ivBg, ivBottom, ivBtn and ivTop of
 * dialog_lover_open, and offers static inflate and bind entry points for that layout. All three
 * inflate overloads reach inflateInternal with R.layout.dialog_lover_open. Both bind overloads
 * reach the inherited bind with the same id. Any overload without a component uses
 * DataBindingUtil.getDefaultComponent().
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

/** Binding of layout/dialog_lover_open.xml in the form the data binding compiler writes. */
public abstract class DialogLoverOpenBinding extends ViewDataBinding {
  @NonNull
  public final com.tencent.qgame.animplayer.AnimView animView;

  @NonNull
  public final android.widget.ImageView ivBg;

  @NonNull
  public final android.widget.ImageView ivBottom;

  @NonNull
  public final android.widget.ImageView ivBtn;

  @NonNull
  public final android.widget.ImageView ivTop;

  /**
   * animView is the first parameter, though the Impl finds it at slot 2, because parameters follow
   * alphabetical order.
   */
  protected DialogLoverOpenBinding(Object _bindingComponent, View _root, int _localFieldCount, com.tencent.qgame.animplayer.AnimView animView, android.widget.ImageView ivBg, android.widget.ImageView ivBottom, android.widget.ImageView ivBtn, android.widget.ImageView ivTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animView = animView;
    this.ivBg = ivBg;
    this.ivBottom = ivBottom;
    this.ivBtn = ivBtn;
    this.ivTop = ivTop;
  }

  @NonNull
  public static DialogLoverOpenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogLoverOpenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogLoverOpenBinding>inflateInternal(inflater, R.layout.dialog_lover_open, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLoverOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogLoverOpenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogLoverOpenBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of the inherited bind for this layout id to this type.
    return (DialogLoverOpenBinding)bind(component, view, R.layout.dialog_lover_open);
  }
}
