/*
 * Holds the description input, the reason list and two text views of the activity_report layout as
 * final fields. They are assigned once by the protected constructor, which a subclass calls with
 * the views it has found.
 */
package com.zy.gamapp;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_report.xml in the form the data binding compiler writes. */
public abstract class ReportDataBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText etDescription;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView reasonRcv;

  @NonNull
  public final android.widget.TextView tvAddImage;

  @NonNull
  public final android.widget.TextView tvSubmit;

  /**
   * Parameter order matches field order; the subclass passes views from scattered slots, so
   * reordering here means reordering there too.
   */
  protected ReportDataBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText etDescription, androidx.recyclerview.widget.RecyclerView reasonRcv, android.widget.TextView tvAddImage, android.widget.TextView tvSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etDescription = etDescription;
    this.reasonRcv = reasonRcv;
    this.tvAddImage = tvAddImage;
    this.tvSubmit = tvSubmit;
  }
}
