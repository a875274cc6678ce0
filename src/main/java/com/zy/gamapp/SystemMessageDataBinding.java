/*
 * Declares the typed holder for R.layout.activity_system_messege, with the toolbar's nested
 * binding and three views with ids as final fields. The static inflate overloads build the view
 * tree and its binding through ViewDataBinding.inflateInternal, and bind wraps a tree that already
 * exists. The overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 * SystemMessageDataBindingImpl is the concrete subclass that fills the fields and holds the
 * rebinding logic.
 */
package com.zy.gamapp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.zy.gamapp.databinding.ToolBarBinding;

public abstract class SystemMessageDataBinding extends ViewDataBinding {
  /**
   * include holds the binding of the included toolbar layout, not a View. Its pending bindings run
   * through this outer binding, as SystemMessageDataBindingImpl.executeBindings shows.
   */
  @NonNull
  public final ToolBarBinding include;

  @NonNull
  public final LinearLayout llService;

  @NonNull
  public final LinearLayout noChatView;

  @NonNull
  public final MessageLayout systemMessageRv;

  /**
   * _localFieldCount is the number of observed local fields. SystemMessageDataBindingImpl passes
   * 1, which is the single slot used for include.
   */
  public SystemMessageDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolBarBinding include, LinearLayout llService, LinearLayout noChatView,
      MessageLayout systemMessageRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.include = include;
    this.llService = llService;
    this.noChatView = noChatView;
    this.systemMessageRv = systemMessageRv;
  }

  @NonNull
  public static SystemMessageDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached and the caller must add it to a
    // hierarchy, for example through setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SystemMessageDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SystemMessageDataBinding>inflateInternal(inflater, R.layout.activity_system_messege, null, false, component);
  }

  @NonNull
  public static SystemMessageDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SystemMessageDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SystemMessageDataBinding>inflateInternal(inflater, R.layout.activity_system_messege, root, attachToRoot, component);
  }

  public static SystemMessageDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SystemMessageDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of activity_system_messege, because the layout id
    // selects the binding type.
    return (SystemMessageDataBinding)bind(component, view, R.layout.activity_system_messege);
  }
}
