/*
 * Gives typed inflate and bind entry points for R.layout.fragment_live_gift_list. The class has no
 * view fields of its own, so callers reach views only through getRoot. Each overload ends in
 * ViewDataBinding's inflateInternal or bind, using DataBindingUtil's default component when none
 * is given.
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

/** Binding of layout/fragment_live_gift_list.xml in the form the data binding compiler writes. */
public abstract class LiveGiftDataViewBinding extends ViewDataBinding {
  /**
   * Subclasses pass in the root and their count of observed fields; there are no views to store.
   */
  protected LiveGiftDataViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LiveGiftDataViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveGiftDataViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates and binds in one step; the view is attached to root only when attachToRoot is true.
    return ViewDataBinding.<LiveGiftDataViewBinding>inflateInternal(inflater, R.layout.fragment_live_gift_list, root, attachToRoot, component);
  }

  @NonNull
  public static LiveGiftDataViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveGiftDataViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveGiftDataViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the layout id resolves to a LiveGiftDataViewBinding subclass.
    return (LiveGiftDataViewBinding)bind(component, view, R.layout.fragment_live_gift_list);
  }
}
