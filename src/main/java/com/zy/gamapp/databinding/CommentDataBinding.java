package com.zy.gamapp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/fragment_comment.xml in the form the data binding compiler writes. */
public abstract class CommentDataBinding extends ViewDataBinding {
  protected CommentDataBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
