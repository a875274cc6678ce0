/*
 * Holds typed references to the four id-bearing views of the login_other_login_item layout: two
 * RelativeLayout rows and two ImageViews. The concrete subclass looks the views up and passes them
 * to the constructor, which only stores them in final fields that never change for the binding's
 * lifetime.
 */
package com.zy.gamapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/login_other_login_item.xml in the form the data binding compiler writes.
 */
public abstract class LoginStyleDataBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivPhoneLast;

  @NonNull
  public final android.widget.ImageView ivWechatLast;

  @NonNull
  public final android.widget.RelativeLayout loginPhone;

  @NonNull
  public final android.widget.RelativeLayout loginWeixin;

  protected LoginStyleDataBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivPhoneLast, android.widget.ImageView ivWechatLast, android.widget.RelativeLayout loginPhone, android.widget.RelativeLayout loginWeixin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPhoneLast = ivPhoneLast;
    this.ivWechatLast = ivWechatLast;
    this.loginPhone = loginPhone;
    this.loginWeixin = loginWeixin;
  }
}
