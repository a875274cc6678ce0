/*
 * Exposes typed, non-null references to the six views of the share-link dialog: three LinearLayout
 * buttons, a close ImageView and two TextViews. It has no inflate or bind factories, so instances
 * come only through a subclass constructor.
 */
package com.zy.gamapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_share_link.xml in the form the data binding compiler writes.
 */
public abstract class DialogShareLinkBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout friendBtn;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.LinearLayout linkBtn;

  @NonNull
  public final android.widget.LinearLayout spaceBtn;

  @NonNull
  public final android.widget.TextView tvContent;

  @NonNull
  public final android.widget.TextView tvDescription;

  /**
   * Stores each view into its final field once; the argument order must match what a subclass
   * passes.
   */
  protected DialogShareLinkBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout friendBtn, android.widget.ImageView ivClose, android.widget.LinearLayout linkBtn, android.widget.LinearLayout spaceBtn, android.widget.TextView tvContent, android.widget.TextView tvDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.friendBtn = friendBtn;
    this.ivClose = ivClose;
    this.linkBtn = linkBtn;
    this.spaceBtn = spaceBtn;
    this.tvContent = tvContent;
    this.tvDescription = tvDescription;
  }
}
