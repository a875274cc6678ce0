/*
 * Holds the five views of dialog_link_style_select: the ImageViews ivLink1, ivLink2, rtSelect1 and
 * rtSelect2, and the TextView tvLinkOpen. The constructor sets each once.
 */
package com.zy.gamapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_link_style_select.xml in the form the data binding compiler writes.
 */
public abstract class DialogLinkStyleSelectBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivLink1;

  @NonNull
  public final android.widget.ImageView ivLink2;

  @NonNull
  public final android.widget.ImageView rtSelect1;

  @NonNull
  public final android.widget.ImageView rtSelect2;

  @NonNull
  public final android.widget.TextView tvLinkOpen;

  /**
   * Parameters are in alphabetical order, so both ivLink views come before both rtSelect views,
   * although their slots alternate.
   */
  protected DialogLinkStyleSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivLink1, android.widget.ImageView ivLink2, android.widget.ImageView rtSelect1, android.widget.ImageView rtSelect2, android.widget.TextView tvLinkOpen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLink1 = ivLink1;
    this.ivLink2 = ivLink2;
    this.rtSelect1 = rtSelect1;
    this.rtSelect2 = rtSelect2;
    this.tvLinkOpen = tvLinkOpen;
  }
}
