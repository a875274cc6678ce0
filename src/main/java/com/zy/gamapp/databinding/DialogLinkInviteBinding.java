/*
 * Holds the ImageView ivHead and the TextViews tvConfirm, tvName and tvReject of
 * dialog_link_invite. The constructor sets each once, taking them in alphabetical order, and
 * DialogLinkInviteBindingImpl passes its lookup slots in that same order.
 */
package com.zy.gamapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/dialog_link_invite.xml in the form the data binding compiler writes. */
public abstract class DialogLinkInviteBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivHead;

  @NonNull
  public final android.widget.TextView tvConfirm;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvReject;

  protected DialogLinkInviteBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivHead, android.widget.TextView tvConfirm, android.widget.TextView tvName, android.widget.TextView tvReject) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHead = ivHead;
    this.tvConfirm = tvConfirm;
    this.tvName = tvName;
    this.tvReject = tvReject;
  }
}
