/*
 * Holds typed references to five views of the activity_my_photo_album layout and offers static
 * factories for this binding. The views are a RelativeLayout, a RecyclerView, an ImageView, a
 * TextView and a Button. Inflation goes through inflateInternal with
 * R.layout.activity_my_photo_album, and binding an existing view goes through the base bind. Every
 * overload without a component argument uses DataBindingUtil.getDefaultComponent().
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
 * Binding of layout/activity_my_photo_album.xml in the form the data binding compiler writes.
 */
public abstract class MyPhotoAlbunViewDataBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.RelativeLayout exampleImgLl;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView photoAlbumRcv;

  @NonNull
  public final android.widget.ImageView toolbarBackAll;

  @NonNull
  public final android.widget.TextView toolbarTitle;

  @NonNull
  public final android.widget.Button uploadPhotoBtn;

  /**
   * Only stores the views the subclass found. _localFieldCount goes to ViewDataBinding, which
   * reserves that many observable-field listener slots.
   */
  protected MyPhotoAlbunViewDataBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.RelativeLayout exampleImgLl, androidx.recyclerview.widget.RecyclerView photoAlbumRcv, android.widget.ImageView toolbarBackAll, android.widget.TextView toolbarTitle, android.widget.Button uploadPhotoBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exampleImgLl = exampleImgLl;
    this.photoAlbumRcv = photoAlbumRcv;
    this.toolbarBackAll = toolbarBackAll;
    this.toolbarTitle = toolbarTitle;
    this.uploadPhotoBtn = uploadPhotoBtn;
  }

  @NonNull
  public static MyPhotoAlbunViewDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MyPhotoAlbunViewDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MyPhotoAlbunViewDataBinding>inflateInternal(inflater, R.layout.activity_my_photo_album, root, attachToRoot, component);
  }

  @NonNull
  public static MyPhotoAlbunViewDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MyPhotoAlbunViewDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MyPhotoAlbunViewDataBinding bind(@NonNull View view, @Nullable Object component) {
    return (MyPhotoAlbunViewDataBinding)bind(component, view, R.layout.activity_my_photo_album);
  }
}
