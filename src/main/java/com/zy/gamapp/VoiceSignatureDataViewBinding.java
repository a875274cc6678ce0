/*
 * Abstract data binding that holds five views as final fields, set once by its constructor: three
 * buttons, a back image and a duration text. It has no static inflate or bind factories, so
 * instances come only from its subclass.
 */
package com.zy.gamapp;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_voice_signature.xml in the form the data binding compiler writes. */
public abstract class VoiceSignatureDataViewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnPlay;

  @NonNull
  public final android.widget.Button btnRecord;

  @NonNull
  public final android.widget.Button btnSubmit;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.TextView tvDuration;

  protected VoiceSignatureDataViewBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnPlay, android.widget.Button btnRecord, android.widget.Button btnSubmit, android.widget.ImageView ivBack, android.widget.TextView tvDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPlay = btnPlay;
    this.btnRecord = btnRecord;
    this.btnSubmit = btnSubmit;
    this.ivBack = ivBack;
    this.tvDuration = tvDuration;
  }
}
