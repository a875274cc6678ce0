/*
 * Holds the one RecyclerView, rcvLink, of dialog_link_other_user, set once by the constructor from
 * slot 1.
 */
package com.zy.gamapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/dialog_link_other_user.xml in the form the data binding compiler writes. */
public abstract class DialogLinkOtherUserBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcvLink;

  protected DialogLinkOtherUserBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rcvLink) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rcvLink = rcvLink;
  }
}
