/*
 * Gives typed access to the six views of the bind-phone fragment layout: one ImageView, two
 * EditTexts and three TextViews. The fields are final and filled once by the protected
 * constructor, which BindPhoneDataBindingImpl calls with views taken from slots 1 to 6. Callers
 * obtain a binding through the inflate overloads or bind, and all of these end with the
 * fragment_bind_phone layout id.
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
 * Binding of layout/fragment_bind_phone.xml in the form the data binding compiler writes.
 */
public abstract class BindPhoneDataBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView toolbarBackAll;

  @NonNull
  public final android.widget.EditText inputPhoneEt;

  @NonNull
  public final android.widget.EditText inputCodeEt;

  @NonNull
  public final android.widget.TextView obtainCodeBtn;

  @NonNull
  public final android.widget.TextView submitBtn;

  @NonNull
  public final android.widget.TextView faqTv;

  /**
   * Parameter order matches the field order. Each argument is the view the subclass cast from the
   * matching slot; for example inputCodeEt comes from bindings[3] and faqTv from bindings[6].
   */
  protected BindPhoneDataBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView toolbarBackAll, android.widget.EditText inputPhoneEt, android.widget.EditText inputCodeEt, android.widget.TextView obtainCodeBtn, android.widget.TextView submitBtn, android.widget.TextView faqTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarBackAll = toolbarBackAll;
    this.inputPhoneEt = inputPhoneEt;
    this.inputCodeEt = inputCodeEt;
    this.obtainCodeBtn = obtainCodeBtn;
    this.submitBtn = submitBtn;
    this.faqTv = faqTv;
  }

  @NonNull
  public static BindPhoneDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BindPhoneDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BindPhoneDataBinding>inflateInternal(inflater, R.layout.fragment_bind_phone, root, attachToRoot, component);
  }

  @NonNull
  public static BindPhoneDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the four-argument inflate with a null parent, attachToRoot false and the default
    // component.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BindPhoneDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BindPhoneDataBinding bind(@NonNull View view, @Nullable Object component) {
    // Creates no views; the given view has to come from fragment_bind_phone for the result to be
    // this type.
    return (BindPhoneDataBinding)bind(component, view, R.layout.fragment_bind_phone);
  }
}
