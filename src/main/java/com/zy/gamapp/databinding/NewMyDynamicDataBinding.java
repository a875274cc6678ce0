/*
 * Exposes the single RecyclerView of activity_new_my_dynamic as a final field, filled by a
 * subclass constructor. The one inflate method builds a detached tree with no parent, no attaching
 * and the library's default component.
 */
package com.zy.gamapp.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zy.gamapp.R;

/** Binding of layout/activity_new_my_dynamic.xml in the form the data binding compiler writes. */
public abstract class NewMyDynamicDataBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvMyDynamic;

  protected NewMyDynamicDataBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvMyDynamic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvMyDynamic = rvMyDynamic;
  }

  /**
   * No overload takes a parent, so the top view gets no layout params from one.
   */
  @NonNull
  public static NewMyDynamicDataBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<NewMyDynamicDataBinding>inflateInternal(inflater, R.layout.activity_new_my_dynamic, null, false, DataBindingUtil.getDefaultComponent());
  }
}
