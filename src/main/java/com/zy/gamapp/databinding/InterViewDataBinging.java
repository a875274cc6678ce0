/*
 * Abstract binding for activity_interview that exposes its RecyclerView, back ImageView and title
 * TextView as public final fields. All inflate overloads funnel into the four-argument one, which
 * inflates the layout through inflateInternal. The bind overloads wrap a view already inflated
 * from the same layout. The shorter forms pass the default binding component.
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
 * Binding of layout/activity_interview.xml in the form the data binding compiler writes.
 */
public abstract class InterViewDataBinging extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView interviewRcv;

  @NonNull
  public final android.widget.ImageView toolbarBackAll;

  @NonNull
  public final android.widget.TextView toolbarTitle;

  /**
   * Subclasses pass the views they found in this order: RecyclerView, back button, title.
   */
  protected InterViewDataBinging(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView interviewRcv, android.widget.ImageView toolbarBackAll, android.widget.TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.interviewRcv = interviewRcv;
    this.toolbarBackAll = toolbarBackAll;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static InterViewDataBinging inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InterViewDataBinging inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InterViewDataBinging>inflateInternal(inflater, R.layout.activity_interview, root, attachToRoot, component);
  }

  @NonNull
  public static InterViewDataBinging inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller must add the returned root view to a
    // hierarchy itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InterViewDataBinging bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InterViewDataBinging bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for the view.
    return (InterViewDataBinging)bind(component, view, R.layout.activity_interview);
  }
}
