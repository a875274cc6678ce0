package com.zy.gamapp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_share_poster.xml in the form the data binding compiler writes.
 */
public abstract class DialogSharePosterBinding extends ViewDataBinding {
  protected DialogSharePosterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
