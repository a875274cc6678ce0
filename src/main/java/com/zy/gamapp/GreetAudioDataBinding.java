/*
 * Gives typed access to the greeting audio screen's views, including a nested binding for the
 * included tool bar, and offers static factories. The three inflate overloads and two bind
 * overloads all reach ViewDataBinding with R.layout.activity_greet_audio, substituting the default
 * component where none is given. GreetAudioDataBindingImpl sets the fields, and it treats toolBar
 * as a contained binding so the two refresh together.
 */
package com.zy.gamapp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zy.gamapp.R;

/** Binding of layout/activity_greet_audio.xml in the form the data binding compiler writes. */
public abstract class GreetAudioDataBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView addAudioBtn;

  @NonNull
  public final android.widget.TextView deleteTipTv;

  @NonNull
  public final android.widget.LinearLayout noAudioTipLl;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcvQuickAudio;

  @NonNull
  public final android.widget.TextView recordWarnningTv;

  /**
   * This field is the included layout's own binding, not a single view, so its widgets are reached
   * through it.
   */
  @NonNull
  public final com.zy.gamapp.databinding.ToolBarBinding toolBar;

  /**
   * Arguments arrive in field order; the subclass pulls toolBar from slot 1 and the other views
   * from slots 2 to 6.
   */
  protected GreetAudioDataBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView addAudioBtn, android.widget.TextView deleteTipTv, android.widget.LinearLayout noAudioTipLl, androidx.recyclerview.widget.RecyclerView rcvQuickAudio, android.widget.TextView recordWarnningTv, com.zy.gamapp.databinding.ToolBarBinding toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addAudioBtn = addAudioBtn;
    this.deleteTipTv = deleteTipTv;
    this.noAudioTipLl = noAudioTipLl;
    this.rcvQuickAudio = rcvQuickAudio;
    this.recordWarnningTv = recordWarnningTv;
    this.toolBar = toolBar;
  }

  @NonNull
  public static GreetAudioDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which may be null when none has been registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GreetAudioDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result must be bound to activity_greet_audio, because inflateInternal is typed to this
    // class.
    return ViewDataBinding.<GreetAudioDataBinding>inflateInternal(inflater, R.layout.activity_greet_audio, root, attachToRoot, component);
  }

  @NonNull
  public static GreetAudioDataBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent container, so the caller attaches the returned root.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GreetAudioDataBinding bind(@NonNull View view) {
    // Binds an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GreetAudioDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of activity_greet_audio, because the lookup is keyed by that
    // layout id.
    return (GreetAudioDataBinding)bind(component, view, R.layout.activity_greet_audio);
  }
}
