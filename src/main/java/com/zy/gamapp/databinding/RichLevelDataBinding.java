/*
 * Holds typed references to the seven named views of the rich-level fragment layout: text views, a
 * head image and a progress bar. The static inflate overloads all reach the one that calls
 * ViewDataBinding.inflateInternal with R.layout.fragment_rich_level, using the default component
 * when none is given. The bind overloads wrap an already inflated root in the same way.
 * RichLevelDataBindingImpl fills the fields through the protected constructor.
 */
package com.zy.gamapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zy.gamapp.R;

/**
 * Binding of layout/fragment_rich_level.xml in the form the data binding compiler writes.
 */
public abstract class RichLevelDataBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView currentLevelTv;

  @NonNull
  public final android.widget.ImageView headIv;

  @NonNull
  public final android.widget.TextView levelDisTv;

  @NonNull
  public final android.widget.TextView levelTv;

  @NonNull
  public final android.widget.TextView nextLevelTv;

  @NonNull
  public final android.widget.ProgressBar progressbar;

  @NonNull
  public final android.widget.TextView richNumTv;

  /**
   * Parameters come in alphabetical order of field name. The subclass maps each one to its array
   * slot, and those slots follow a different order.
   */
  protected RichLevelDataBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView currentLevelTv, android.widget.ImageView headIv, android.widget.TextView levelDisTv, android.widget.TextView levelTv, android.widget.TextView nextLevelTv, android.widget.ProgressBar progressbar, android.widget.TextView richNumTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentLevelTv = currentLevelTv;
    this.headIv = headIv;
    this.levelDisTv = levelDisTv;
    this.levelTv = levelTv;
    this.nextLevelTv = nextLevelTv;
    this.progressbar = progressbar;
    this.richNumTv = richNumTv;
  }

  @NonNull
  public static RichLevelDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RichLevelDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. The inflated view is added to root only when attachToRoot is true.
    return ViewDataBinding.<RichLevelDataBinding>inflateInternal(inflater, R.layout.fragment_rich_level, root, attachToRoot, component);
  }

  @NonNull
  public static RichLevelDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller places the root view itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RichLevelDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RichLevelDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed on fragment_rich_level's layout id, so the view should be that layout's
    // root.
    return (RichLevelDataBinding)bind(component, view, R.layout.fragment_rich_level);
  }
}
