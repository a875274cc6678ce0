/*
 * Holds typed references to the activity_phone_login layout: two EditTexts, two Buttons, and a
 * ToolBarBinding named include for the included toolbar. The default-component inflate and bind
 * overloads delegate to component-taking ones, which create the layout-specific subclass through
 * ViewDataBinding's helpers with this layout's id.
 */
package com.zy.gamapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zy.gamapp.R;

public abstract class PhoneCodeViewBing extends ViewDataBinding {
  @NonNull
  public final Button btnGetCode;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText edCode;

  @NonNull
  public final EditText edPhone;

  @NonNull
  public final ToolBarBinding include;

  /**
   * Parameter order must match the order in which the subclass casts its mapped slots, e.g.
   * btnGetCode then btnLogin; swapping two same-typed views would compile but bind the wrong
   * widgets.
   */
  public PhoneCodeViewBing(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnGetCode, Button btnLogin, EditText edCode, EditText edPhone,
      ToolBarBinding include) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGetCode = btnGetCode;
    this.btnLogin = btnLogin;
    this.edCode = edCode;
    this.edPhone = edPhone;
    this.include = include;
  }

  @NonNull
  public static PhoneCodeViewBing inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PhoneCodeViewBing inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PhoneCodeViewBing inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false gives an unattached root without parent layout params.
    return ViewDataBinding.<PhoneCodeViewBing>inflateInternal(inflater, R.layout.activity_phone_login, null, false, component);
  }

  @Deprecated
  @NonNull
  public static PhoneCodeViewBing inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<PhoneCodeViewBing>inflateInternal(inflater, R.layout.activity_phone_login, parent, attachToParent, component);
  }

  public static PhoneCodeViewBing bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PhoneCodeViewBing bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from R.layout.activity_phone_login.
    return (PhoneCodeViewBing)bind(component, view, R.layout.activity_phone_login);
  }
}
