package com.zy.gamapp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/item_video_call_message_layout.xml in the form the data binding compiler writes.
 */
public abstract class ItemVideoCallMessageLayoutBinding extends ViewDataBinding {
  protected ItemVideoCallMessageLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
