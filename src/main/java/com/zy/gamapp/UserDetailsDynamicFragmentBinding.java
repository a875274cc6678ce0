/*
 * Abstract binding for fragment_user_details_dynamic; it has no view fields, only a constructor
 * that forwards to ViewDataBinding. The inflate overloads narrow down to the four-argument one,
 * which passes the layout id to inflateInternal. The bind overloads do the same for an existing
 * view through ViewDataBinding.bind. Overloads without a component use DataBindingUtil's default
 * component.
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
 * Binding of layout/fragment_user_details_dynamic.xml in the form the data binding compiler writes.
 */
public abstract class UserDetailsDynamicFragmentBinding extends ViewDataBinding {

  protected UserDetailsDynamicFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static UserDetailsDynamicFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserDetailsDynamicFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserDetailsDynamicFragmentBinding>inflateInternal(inflater, R.layout.fragment_user_details_dynamic, root, attachToRoot, component);
  }

  @NonNull
  public static UserDetailsDynamicFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the view comes back detached, and the caller adds
    // it to a container.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserDetailsDynamicFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserDetailsDynamicFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on this layout id yielding this binding type.
    return (UserDetailsDynamicFragmentBinding)bind(component, view, R.layout.fragment_user_details_dynamic);
  }
}
