/*
 * Holds typed references to the four views of the fragment_change_bind_phone layout: three
 * TextViews and one ImageView. The FragmentChangeBindPhoneBindingImpl subclass sets each final
 * field once through the protected constructor.
 */
package com.zy.gamapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_change_bind_phone.xml in the form the data binding compiler writes.
 */
public abstract class FragmentChangeBindPhoneBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView changeBindBtn;

  @NonNull
  public final android.widget.TextView photoTv;

  @NonNull
  public final android.widget.ImageView toolbarBackAll;

  @NonNull
  public final android.widget.TextView toolbarTitle;

  /**
   * The subclass passes slots 4, 3, 1, 2 in this parameter order, so the two lists must stay in
   * step.
   */
  protected FragmentChangeBindPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView changeBindBtn, android.widget.TextView photoTv, android.widget.ImageView toolbarBackAll, android.widget.TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeBindBtn = changeBindBtn;
    this.photoTv = photoTv;
    this.toolbarBackAll = toolbarBackAll;
    this.toolbarTitle = toolbarTitle;
  }
}
