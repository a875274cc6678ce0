/*
 * Exposes the ivClose image, the rcvSingIn list, and the tvDay and tvGet texts of the
 * dialogs_sign_in layout as final fields. They are created by inflating that layout or by
 * attaching to a view inflated from it. The inflate overloads end in the four-argument one, which
 * passes the layout id to inflateInternal, and the bind overloads end in bind(View, Object).
 * Components default to DataBindingUtil.getDefaultComponent(). The subclass fills the fields
 * through the protected constructor.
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

/** Binding of layout/dialogs_sign_in.xml in the form the data binding compiler writes. */
public abstract class SignInDataBing extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcvSingIn;

  @NonNull
  public final android.widget.TextView tvDay;

  @NonNull
  public final android.widget.TextView tvGet;

  protected SignInDataBing(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivClose, androidx.recyclerview.widget.RecyclerView rcvSingIn, android.widget.TextView tvDay, android.widget.TextView tvGet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.rcvSingIn = rcvSingIn;
    this.tvDay = tvDay;
    this.tvGet = tvGet;
  }

  @NonNull
  public static SignInDataBing inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SignInDataBing inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SignInDataBing>inflateInternal(inflater, R.layout.dialogs_sign_in, root, attachToRoot, component);
  }

  @NonNull
  public static SignInDataBing inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root with no parent layout params applied; the caller must place it.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SignInDataBing bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SignInDataBing bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a dialogs_sign_in inflation.
    return (SignInDataBing)bind(component, view, R.layout.dialogs_sign_in);
  }
}
