/*
 * Declares the single identified view of fragment_compliance, a RecyclerView, and static factories
 * that inflate the layout or bind an existing root. The shorter overloads supply a null parent,
 * attachToRoot false or the default component, and forward to the four-argument inflate or the
 * two-argument bind.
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

/**
 * Binding of layout/fragment_compliance.xml in the form the data binding compiler writes.
 */
public abstract class ComplianceDataBinding extends ViewDataBinding {
  /**
   * Filled from the view with id rcv_banner; the layout must declare a RecyclerView there or the
   * subclass cast fails.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcvBanner;


  protected ComplianceDataBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rcvBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rcvBanner = rcvBanner;
  }

  @NonNull
  public static ComplianceDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ComplianceDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComplianceDataBinding>inflateInternal(inflater, R.layout.fragment_compliance, root, attachToRoot, component);
  }

  @NonNull
  public static ComplianceDataBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached, with its XML layout params unapplied because no parent is
    // given.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ComplianceDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ComplianceDataBinding bind(@NonNull View view, @Nullable Object component) {
    return (ComplianceDataBinding)bind(component, view, R.layout.fragment_compliance);
  }
}
