/*
 * Provides typed fields for the GIF emoji search dialog: a close text, a result list, a LabelsView
 * and a ClearEditText, plus static factories. The inflate overloads and bind overloads all resolve
 * through ViewDataBinding using R.layout.dialog_gif_emoji_search, and any missing component is
 * replaced by the default one. GifEmojiSearchBindingImpl fills the four fields once, through the
 * protected constructor.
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

/** Binding of layout/dialog_gif_emoji_search.xml in the form the data binding compiler writes. */
public abstract class GifEmojiSearchBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView closeTv;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView emojiRcv;

  @NonNull
  public final com.zy.gamapp.widgets.LabelsView hotTv;

  @NonNull
  public final com.zy.gamapp.widgets.ClearEditText searchEt;

  /**
   * The parameters follow the alphabetical field order, not the layout order of the ids. The
   * subclass passes slots 2, 4, 3 and 1 to match.
   */
  protected GifEmojiSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView closeTv, androidx.recyclerview.widget.RecyclerView emojiRcv, com.zy.gamapp.widgets.LabelsView hotTv, com.zy.gamapp.widgets.ClearEditText searchEt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeTv = closeTv;
    this.emojiRcv = emojiRcv;
    this.hotTv = hotTv;
    this.searchEt = searchEt;
  }

  @NonNull
  public static GifEmojiSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GifEmojiSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root; with false, root only lends
    // layout parameters.
    return ViewDataBinding.<GifEmojiSearchBinding>inflateInternal(inflater, R.layout.dialog_gif_emoji_search, root, attachToRoot, component);
  }

  @NonNull
  public static GifEmojiSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached view tree with no parent container.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GifEmojiSearchBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GifEmojiSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from dialog_gif_emoji_search; the binding found for that layout is cast
    // to this type.
    return (GifEmojiSearchBinding)bind(component, view, R.layout.dialog_gif_emoji_search);
  }
}
