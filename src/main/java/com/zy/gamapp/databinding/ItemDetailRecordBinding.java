/*
 * Abstract binding for item_detail_record that exposes three TextViews, which its constructor
 * stores as the subclass gives them.
 */
package com.zy.gamapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/item_detail_record.xml in the form the data binding compiler writes.
 */
public abstract class ItemDetailRecordBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvChangeValue;

  @NonNull
  public final android.widget.TextView tvCreateTime;

  @NonNull
  public final android.widget.TextView tvSourceDesc;

  /**
   * Parameters follow field order (change value, create time, source description). Subclasses must
   * pass the matching views by position.
   */
  protected ItemDetailRecordBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvChangeValue, android.widget.TextView tvCreateTime, android.widget.TextView tvSourceDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvChangeValue = tvChangeValue;
    this.tvCreateTime = tvCreateTime;
    this.tvSourceDesc = tvSourceDesc;
  }
}
