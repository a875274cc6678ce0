/*
 * Declares no view fields for the anchor-leave layout's binding and only hands the component, the
 * root view and the count of observed fields up to ViewDataBinding; the subclass does the mapping.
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

/** Binding of layout/activity_anchor_leave.xml in the form the data binding compiler writes. */
public abstract class AnchorLeaveDataBinding extends ViewDataBinding {
  protected AnchorLeaveDataBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
