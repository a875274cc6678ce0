package com.zy.gamapp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_delete_recorder.xml in the form the data binding compiler writes.
 */
public abstract class DialogDeleteRecorderBinding extends ViewDataBinding {
  protected DialogDeleteRecorderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
