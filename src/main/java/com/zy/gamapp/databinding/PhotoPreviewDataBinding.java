/*
 * Exposes eight views of the photo preview layout as final fields set by a subclass constructor:
 * two RecyclerViews, two ImageViews, three TextViews and one plain View. All three inflate
 * overloads end in the four-argument one, which calls ViewDataBinding.inflateInternal with
 * activity_photos_preview. The two bind overloads instead wrap a view tree that already exists.
 * Overloads without a component argument use DataBindingUtil.getDefaultComponent().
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
 * Binding of layout/activity_photos_preview.xml in the form the data binding compiler writes.
 */
public abstract class PhotoPreviewDataBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView closeIv;

  @NonNull
  public final android.widget.TextView doneTv;

  @NonNull
  public final android.widget.ImageView ivSelector;

  @NonNull
  public final android.widget.TextView numberTv;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcvSelector;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvPhotos;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final android.view.View statusBarView;

  @NonNull
  public final android.widget.TextView tvSelector;

  /**
   * Parameters follow alphabetical field order. rcvSelector and rvPhotos are both RecyclerViews,
   * so their order alone keeps them apart.
   */
  protected PhotoPreviewDataBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView closeIv, android.widget.TextView doneTv, android.widget.ImageView ivSelector, android.widget.TextView numberTv, androidx.recyclerview.widget.RecyclerView rcvSelector, androidx.recyclerview.widget.RecyclerView rvPhotos, android.view.View statusBarView, android.widget.TextView tvSelector) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIv = closeIv;
    this.doneTv = doneTv;
    this.ivSelector = ivSelector;
    this.numberTv = numberTv;
    this.rcvSelector = rcvSelector;
    this.rvPhotos = rvPhotos;
    this.statusBarView = statusBarView;
    this.tvSelector = tvSelector;
  }

  /**
   * Same as the four-argument form but with the default component. With a non-null root and
   * attachToRoot true, the new tree is added to root.
   */
  @NonNull
  public static PhotoPreviewDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PhotoPreviewDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PhotoPreviewDataBinding>inflateInternal(inflater, R.layout.activity_photos_preview, root, attachToRoot, component);
  }

  /**
   * Detached inflate: null parent and attachToRoot false.
   */
  @NonNull
  public static PhotoPreviewDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from activity_photos_preview instead of inflating a new one. The
   * result of the library's bind is cast to this type.
   */
  @NonNull
  public static PhotoPreviewDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PhotoPreviewDataBinding bind(@NonNull View view, @Nullable Object component) {
    return (PhotoPreviewDataBinding)bind(component, view, R.layout.activity_photos_preview);
  }
}
