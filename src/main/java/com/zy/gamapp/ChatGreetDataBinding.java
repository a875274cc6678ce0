/*
 * Binding type for dialog_chat_quick_greet that exposes no view fields, only the root, with
 * inflate and bind factories that forward to the default component.
 */
package com.zy.gamapp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/dialog_chat_quick_greet.xml in the form the data binding compiler writes. */
public abstract class ChatGreetDataBinding extends ViewDataBinding {

  /**
   * Takes no view arguments, since no views of the layout are mapped to fields.
   */
  protected ChatGreetDataBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ChatGreetDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChatGreetDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which binding class inflateInternal creates.
    return ViewDataBinding.<ChatGreetDataBinding>inflateInternal(inflater, R.layout.dialog_chat_quick_greet, root, attachToRoot, component);
  }

  @NonNull
  public static ChatGreetDataBinding bind(@NonNull View view) {
    // Only this one bind overload exists, and it always uses the default component.
    return (ChatGreetDataBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_chat_quick_greet);
  }
}
