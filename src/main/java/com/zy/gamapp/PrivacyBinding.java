/*
 * Exposes the four text views of the dialog_protocol layout as final fields, and offers static
 * factories that get them either by inflating that layout or by attaching to a view already
 * inflated from it. The three-argument and one-argument inflate overloads delegate to the
 * four-argument one. Likewise bind(View) delegates to bind(View, Object). Where no component is
 * given, DataBindingUtil.getDefaultComponent() fills in. A subclass supplies the views through the
 * protected constructor.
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

/** Binding of layout/dialog_protocol.xml in the form the data binding compiler writes. */
public abstract class PrivacyBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView loginPrivaceCancel;

  @NonNull
  public final android.widget.TextView loginPrivacyEnsure;

  @NonNull
  public final android.widget.TextView protocolTv;

  @NonNull
  public final android.widget.TextView title;

  protected PrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView loginPrivaceCancel, android.widget.TextView loginPrivacyEnsure, android.widget.TextView protocolTv, android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginPrivaceCancel = loginPrivaceCancel;
    this.loginPrivacyEnsure = loginPrivacyEnsure;
    this.protocolTv = protocolTv;
    this.title = title;
  }

  @NonNull
  public static PrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PrivacyBinding>inflateInternal(inflater, R.layout.dialog_protocol, root, attachToRoot, component);
  }

  @NonNull
  public static PrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is attached nowhere and the caller must
    // add it to a hierarchy.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PrivacyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PrivacyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a dialog_protocol inflation.
    return (PrivacyBinding)bind(component, view, R.layout.dialog_protocol);
  }
}
