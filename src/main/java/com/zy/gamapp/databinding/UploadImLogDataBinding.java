package com.zy.gamapp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_upload_im_log.xml in the form the data binding compiler writes.
 */
public abstract class UploadImLogDataBinding extends ViewDataBinding {
  protected UploadImLogDataBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
