package com.zy.gamapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/item_report_photo.xml in the form the data binding compiler writes.
 */
public abstract class ItemReportPhotoBinding extends ViewDataBinding {
  protected ItemReportPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
