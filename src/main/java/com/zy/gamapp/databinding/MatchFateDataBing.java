/*
 * Holds typed references to three views of the dialogs_matcher_fate layout: an ImageView, a
 * RecyclerView and a TextView, which the concrete subclass looks up and passes in. The constructor
 * stores them once in final fields, so the references never change for a binding's lifetime.
 */
package com.zy.gamapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/dialogs_matcher_fate.xml in the form the data binding compiler writes. */
public abstract class MatchFateDataBing extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView tvSendMsg;

  protected MatchFateDataBing(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivClose, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.TextView tvSendMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
    this.tvSendMsg = tvSendMsg;
  }
}
