/*
 * Holds the description EditText and submit TextView of the suggestion screen, each set once by
 * the protected constructor that SuggestViewBindingImpl calls. No inflate or bind helpers are
 * declared here.
 */
package com.zy.gamapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_suggest.xml in the form the data binding compiler writes.
 */
public abstract class SuggestViewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText etDescription;

  @NonNull
  public final android.widget.TextView tvSubmit;

  /**
   * _localFieldCount is the number of observed fields; the subclass passes 0.
   */
  protected SuggestViewBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText etDescription, android.widget.TextView tvSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etDescription = etDescription;
    this.tvSubmit = tvSubmit;
  }
}
