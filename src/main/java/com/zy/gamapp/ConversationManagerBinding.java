/*
 * Declares the views of activity_conversation_manager (two TextViews and a RecyclerView), plus
 * title, the binding of an included tool bar layout, and static factories to inflate or bind the
 * layout. The inflate and bind overloads fill in defaults and forward to inflateInternal or
 * ViewDataBinding.bind with the layout id.
 */
package com.zy.gamapp;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_conversation_manager.xml in the form the data binding compiler writes. */
public abstract class ConversationManagerBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView checkAll;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView conversationRcv;

  @NonNull
  public final android.widget.TextView deleteBtn;

  /**
   * A nested binding rather than a view: its views are reached through its own fields or
   * getRoot(), and the subclass keeps its bindings and lifecycle owner in step with this one.
   */
  @NonNull
  public final com.zy.gamapp.databinding.ToolBarBinding title;

  /**
   * Parameters are in alphabetical field order; the subclass passes 1 for _localFieldCount,
   * reserving one observed slot.
   */
  protected ConversationManagerBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView checkAll, androidx.recyclerview.widget.RecyclerView conversationRcv, android.widget.TextView deleteBtn, com.zy.gamapp.databinding.ToolBarBinding title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkAll = checkAll;
    this.conversationRcv = conversationRcv;
    this.deleteBtn = deleteBtn;
    this.title = title;
  }

  @NonNull
  public static ConversationManagerBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ConversationManagerBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<ConversationManagerBinding>inflateInternal(inflater, com.zy.gamapp.R.layout.activity_conversation_manager, root, attachToRoot, component);
  }

  @NonNull
  public static ConversationManagerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // Detached inflation: no parent and no attachment.
    return inflate(inflater, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ConversationManagerBinding bind(@NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ConversationManagerBinding bind(@NonNull android.view.View view, @androidx.annotation.Nullable Object component) {
    return (ConversationManagerBinding)bind(component, view, com.zy.gamapp.R.layout.activity_conversation_manager);
  }
}
