/*
 * Holds the RecyclerView references rcvAction and rcvType of dialog_conversation_manage; the
 * constructor sets each once.
 */
package com.zy.gamapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_conversation_manage.xml in the form the data binding compiler writes.
 */
public abstract class DialogConversationManageBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcvAction;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcvType;

  /**
   * rcvAction comes first here, the reverse of its slot order in the Impl's table.
   */
  protected DialogConversationManageBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rcvAction, androidx.recyclerview.widget.RecyclerView rcvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rcvAction = rcvAction;
    this.rcvType = rcvType;
  }
}
