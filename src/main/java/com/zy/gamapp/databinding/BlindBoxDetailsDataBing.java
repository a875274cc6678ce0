/*
 * Binds the blind box details dialog layout, giving final typed fields for its seven id'd views:
 * two ImageViews, a RecyclerView and four TextViews. The protected constructor stores the views
 * that BlindBoxDetailsDataBingImpl casts from its bindings array. Callers get an instance from the
 * inflate overloads, which end in inflateInternal with R.layout.dialog_bling_box_details, or from
 * bind on a tree already inflated from that layout.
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

/** Binding of layout/dialog_bling_box_details.xml in the form the data binding compiler writes. */
public abstract class BlindBoxDetailsDataBing extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.ImageView ivHead;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcvPic;

  @NonNull
  public final android.widget.TextView tvContent;

  @NonNull
  public final android.widget.TextView tvDescribe;

  @NonNull
  public final android.widget.TextView tvGotoWeb;

  @NonNull
  public final android.widget.TextView tvName;

  /**
   * Arguments follow field order, which differs from slot order. For example, tvName is the last
   * parameter but comes from bindings[3], and rcvPic is third but comes from bindings[6].
   */
  protected BlindBoxDetailsDataBing(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivClose, android.widget.ImageView ivHead, androidx.recyclerview.widget.RecyclerView rcvPic, android.widget.TextView tvContent, android.widget.TextView tvDescribe, android.widget.TextView tvGotoWeb, android.widget.TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivHead = ivHead;
    this.rcvPic = rcvPic;
    this.tvContent = tvContent;
    this.tvDescribe = tvDescribe;
    this.tvGotoWeb = tvGotoWeb;
    this.tvName = tvName;
  }

  @NonNull
  public static BlindBoxDetailsDataBing inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BlindBoxDetailsDataBing inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; either way the binding keeps the
    // layout's own root, not the parent.
    return ViewDataBinding.<BlindBoxDetailsDataBing>inflateInternal(inflater, R.layout.dialog_bling_box_details, root, attachToRoot, component);
  }

  @NonNull
  public static BlindBoxDetailsDataBing inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BlindBoxDetailsDataBing bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BlindBoxDetailsDataBing bind(@NonNull View view, @Nullable Object component) {
    // Creates no views and binds the existing tree under this layout id.
    return (BlindBoxDetailsDataBing)bind(component, view, R.layout.dialog_bling_box_details);
  }
}
