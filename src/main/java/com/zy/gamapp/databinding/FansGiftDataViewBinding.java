/*
 * Wraps the fragment_fans_gift_list layout without exposing any child view. Its two inflate
 * overloads pass the layout id to inflateInternal and return the FansGiftDataViewBindingImpl
 * subclass.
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

/** Binding of layout/fragment_fans_gift_list.xml in the form the data binding compiler writes. */
public abstract class FansGiftDataViewBinding extends ViewDataBinding {
  /**
   * No view fields; the root is the only view the binding knows.
   */
  protected FansGiftDataViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FansGiftDataViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, using the default component.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FansGiftDataViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot adds the tree to root when true; component may be null.
    return ViewDataBinding.<FansGiftDataViewBinding>inflateInternal(inflater, R.layout.fragment_fans_gift_list, root, attachToRoot, component);
  }
}
