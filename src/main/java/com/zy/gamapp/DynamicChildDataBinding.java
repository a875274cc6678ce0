/*
 * Exposes the SmartRefreshLayout and the RecyclerView of fragment_dynamic_recommend as final
 * fields set by a subclass constructor, and offers static inflate and bind entry points. The
 * inflate overloads all end in the four-argument one, which inflates
 * R.layout.fragment_dynamic_recommend. The bind overloads end in the two-argument one, which casts
 * the library's result to this type. Overloads without a component use the library's default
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
 * Binding of layout/fragment_dynamic_recommend.xml in the form the data binding compiler writes.
 */
public abstract class DynamicChildDataBinding extends ViewDataBinding {
  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout;

  /**
   * Named dynamicRv here but found under R.id.dynamic_rv by the subclass id map.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView dynamicRv;


  protected DynamicChildDataBinding(Object _bindingComponent, View _root, int _localFieldCount, com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout, androidx.recyclerview.widget.RecyclerView dynamicRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.smartRefreshLayout = smartRefreshLayout;
    this.dynamicRv = dynamicRv;
  }

  @NonNull
  public static DynamicChildDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Suits a fragment's onCreateView: pass the container with attachToRoot false, since the
    // fragment host adds the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DynamicChildDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DynamicChildDataBinding>inflateInternal(inflater, R.layout.fragment_dynamic_recommend, root, attachToRoot, component);
  }

  @NonNull
  public static DynamicChildDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DynamicChildDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DynamicChildDataBinding bind(@NonNull View view, @Nullable Object component) {
    return (DynamicChildDataBinding)bind(component, view, R.layout.fragment_dynamic_recommend);
  }
}
