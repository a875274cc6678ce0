/*
 * Exposes the close image of the popup_record_audio layout plus bindings for its two included
 * layouts, so callers reach the included views through includeAudioTip and includeRecord. The
 * inflate overloads all end in the four-argument one, which passes the layout id to
 * inflateInternal. Both bind overloads end in bind(View, Object), defaulting the component to
 * DataBindingUtil.getDefaultComponent(). The subclass builds the nested bindings and passes them
 * to the protected constructor.
 */
package com.zy.gamapp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zy.gamapp.databinding.LayoutRecordAudioControlsBinding;
import com.zy.gamapp.databinding.LayoutRecordAudioTipBinding;

/**
 * Binding of layout/popup_record_audio.xml in the form the data binding compiler writes: the close
 * button and the two included parts (greeting tip and record controls).
 */
public abstract class RecordingPopDataBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeImg;

  /**
   * Holds a binding object, not a view; its own fields give the views inside that include.
   */
  @NonNull
  public final LayoutRecordAudioTipBinding includeAudioTip;

  @NonNull
  public final LayoutRecordAudioControlsBinding includeRecord;

  protected RecordingPopDataBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeImg,
      LayoutRecordAudioTipBinding includeAudioTip, LayoutRecordAudioControlsBinding includeRecord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImg = closeImg;
    this.includeAudioTip = includeAudioTip;
    this.includeRecord = includeRecord;
  }

  @NonNull
  public static RecordingPopDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecordingPopDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecordingPopDataBinding>inflateInternal(inflater, R.layout.popup_record_audio, root, attachToRoot, component);
  }

  @NonNull
  public static RecordingPopDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root; the caller must add it to a parent or window.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecordingPopDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecordingPopDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a popup_record_audio inflation.
    return (RecordingPopDataBinding)bind(component, view, R.layout.popup_record_audio);
  }
}
