/*
 * Typed view holder for the video details screen, with thirteen view fields including an
 * EmptyControlTxVideo player, two ProgressBars and several image and text views. The protected
 * constructor stores each view in its final field exactly once; a subclass supplies them from a
 * mapped array. The inflate overloads narrow to inflateInternal with
 * R.layout.activity_video_details, and the bind overloads attach to an existing view. Both use
 * DataBindingUtil's default component when none is passed.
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

/**
 * Binding of layout/activity_video_details.xml in the form the data binding compiler writes.
 */
public abstract class VideoDetailsViewBing extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivAge;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.ImageView ivHead;

  @NonNull
  public final android.widget.ImageView ivLike;

  @NonNull
  public final android.widget.LinearLayout llHello;

  /**
   * One of two ProgressBar fields, alongside progressbar; each maps to its own view id.
   */
  @NonNull
  public final android.widget.ProgressBar loading;

  @NonNull
  public final android.widget.ProgressBar progressbar;

  @NonNull
  public final android.widget.TextView tvAge;

  @NonNull
  public final android.widget.TextView tvCity;

  @NonNull
  public final android.widget.TextView tvLikeNum;

  @NonNull
  public final android.widget.TextView tvMsg;

  @NonNull
  public final android.widget.TextView tvName;

  /**
   * Declared with the app's EmptyControlTxVideo type, so that type's own methods are reachable
   * without a cast.
   */
  @NonNull
  public final com.zy.gamapp.ui.dynamic.dynamic.EmptyControlTxVideo videoPlayer;

  /**
   * The thirteen views follow _localFieldCount in alphabetical order. Several share a type (four
   * ImageView, five TextView, two ProgressBar), so callers must keep the positions exact; a swap
   * compiles but attaches the wrong view.
   */
  protected VideoDetailsViewBing(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivAge, android.widget.ImageView ivBack, android.widget.ImageView ivHead, android.widget.ImageView ivLike, android.widget.LinearLayout llHello, android.widget.ProgressBar loading, android.widget.ProgressBar progressbar, android.widget.TextView tvAge, android.widget.TextView tvCity, android.widget.TextView tvLikeNum, android.widget.TextView tvMsg, android.widget.TextView tvName, com.zy.gamapp.ui.dynamic.dynamic.EmptyControlTxVideo videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAge = ivAge;
    this.ivBack = ivBack;
    this.ivHead = ivHead;
    this.ivLike = ivLike;
    this.llHello = llHello;
    this.loading = loading;
    this.progressbar = progressbar;
    this.tvAge = tvAge;
    this.tvCity = tvCity;
    this.tvLikeNum = tvLikeNum;
    this.tvMsg = tvMsg;
    this.tvName = tvName;
    this.videoPlayer = videoPlayer;
  }

  @NonNull
  public static VideoDetailsViewBing inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoDetailsViewBing inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here; inflateInternal inflates the layout and returns its binding
    // as this type.
    return ViewDataBinding.<VideoDetailsViewBing>inflateInternal(inflater, R.layout.activity_video_details, root, attachToRoot, component);
  }

  @NonNull
  public static VideoDetailsViewBing inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false return an unattached view whose root layout attributes have no
    // parent to build layout params from.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoDetailsViewBing bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoDetailsViewBing bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on this layout id producing a VideoDetailsViewBing.
    return (VideoDetailsViewBing)bind(component, view, R.layout.activity_video_details);
  }
}
