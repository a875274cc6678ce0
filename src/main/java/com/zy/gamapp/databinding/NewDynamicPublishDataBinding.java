/*
 * Declares typed, final handles to thirty views of the activity_new_dynamic_publish layout, plus
 * the static entry points that produce them. Callers either inflate the layout through
 * inflateInternal or bind a view tree that already exists. In both cases a concrete subclass such
 * as NewDynamicPublishDataBindingImpl hands each view to the protected constructor, and callers
 * then read the fields directly. The three inflate overloads and the two bind overloads each
 * funnel into one overload, filling in DataBindingUtil's default component when none is given.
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
 * Binding of layout/activity_new_dynamic_publish.xml in the form the data binding compiler writes.
 */
public abstract class NewDynamicPublishDataBinding extends ViewDataBinding {
  /**
   * Typed only as View, like bgView and statusBarView, so any widget-specific call needs a cast.
   */
  @NonNull
  public final android.view.View behaviorTopView;

  @NonNull
  public final android.view.View bgView;

  @NonNull
  public final android.widget.TextView commentPermissionTv;

  @NonNull
  public final android.widget.EditText contentEt;

  @NonNull
  public final android.widget.TextView deleteVideoBtn;

  @NonNull
  public final android.widget.ImageView emojiIv;

  @NonNull
  public final android.widget.FrameLayout faceFl;

  @NonNull
  public final android.widget.FrameLayout keyboardFl;

  @NonNull
  public final android.widget.ImageView locationDeleteIv;

  @NonNull
  public final android.widget.ImageView locationIv;

  @NonNull
  public final android.widget.LinearLayout locationLl;

  @NonNull
  public final android.widget.TextView locationTv;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout photoCl;

  @NonNull
  public final android.widget.ImageView photoIv;

  @NonNull
  public final android.widget.RelativeLayout rlPermissionsView;

  @NonNull
  public final android.widget.RelativeLayout rootViewAlbumItems;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvAlbumItems;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvPhotos;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView selectPhotoRcv;

  @NonNull
  public final android.view.View statusBarView;

  @NonNull
  public final android.widget.ImageView toolbarBackAll;

  @NonNull
  public final android.widget.TextView toolbarTvPublish;

  @NonNull
  public final android.widget.FrameLayout topView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView topicRcv;

  @NonNull
  public final android.widget.TextView tvAlbumItems;

  @NonNull
  public final android.widget.TextView tvDone;

  @NonNull
  public final android.widget.ImageView upIv;

  @NonNull
  public final android.widget.ImageView videoIv;

  @NonNull
  public final android.widget.LinearLayout videoLayout;

  @NonNull
  public final android.widget.VideoView videoPlayer;

  /**
   * Parameters follow the field names in character order, capitals before lower case, so topView
   * comes before topicRcv and locationDeleteIv before locationIv. A subclass must pass views in
   * exactly this order or a view lands in the wrong field. _localFieldCount tells the superclass
   * how many observable fields to track.
   */
  protected NewDynamicPublishDataBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View behaviorTopView, android.view.View bgView, android.widget.TextView commentPermissionTv, android.widget.EditText contentEt, android.widget.TextView deleteVideoBtn, android.widget.ImageView emojiIv, android.widget.FrameLayout faceFl, android.widget.FrameLayout keyboardFl, android.widget.ImageView locationDeleteIv, android.widget.ImageView locationIv, android.widget.LinearLayout locationLl, android.widget.TextView locationTv, androidx.constraintlayout.widget.ConstraintLayout photoCl, android.widget.ImageView photoIv, android.widget.RelativeLayout rlPermissionsView, android.widget.RelativeLayout rootViewAlbumItems, androidx.recyclerview.widget.RecyclerView rvAlbumItems, androidx.recyclerview.widget.RecyclerView rvPhotos, androidx.recyclerview.widget.RecyclerView selectPhotoRcv, android.view.View statusBarView, android.widget.ImageView toolbarBackAll, android.widget.TextView toolbarTvPublish, android.widget.FrameLayout topView, androidx.recyclerview.widget.RecyclerView topicRcv, android.widget.TextView tvAlbumItems, android.widget.TextView tvDone, android.widget.ImageView upIv, android.widget.ImageView videoIv, android.widget.LinearLayout videoLayout, android.widget.VideoView videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each field is final and set exactly once here, so later code reads these references without
    // any view lookup.
    this.behaviorTopView = behaviorTopView;
    this.bgView = bgView;
    this.commentPermissionTv = commentPermissionTv;
    this.contentEt = contentEt;
    this.deleteVideoBtn = deleteVideoBtn;
    this.emojiIv = emojiIv;
    this.faceFl = faceFl;
    this.keyboardFl = keyboardFl;
    this.locationDeleteIv = locationDeleteIv;
    this.locationIv = locationIv;
    this.locationLl = locationLl;
    this.locationTv = locationTv;
    this.photoCl = photoCl;
    this.photoIv = photoIv;
    this.rlPermissionsView = rlPermissionsView;
    this.rootViewAlbumItems = rootViewAlbumItems;
    this.rvAlbumItems = rvAlbumItems;
    this.rvPhotos = rvPhotos;
    this.selectPhotoRcv = selectPhotoRcv;
    this.statusBarView = statusBarView;
    this.toolbarBackAll = toolbarBackAll;
    this.toolbarTvPublish = toolbarTvPublish;
    this.topView = topView;
    this.topicRcv = topicRcv;
    this.tvAlbumItems = tvAlbumItems;
    this.tvDone = tvDone;
    this.upIv = upIv;
    this.videoIv = videoIv;
    this.videoLayout = videoLayout;
    this.videoPlayer = videoPlayer;
  }

  /**
   * Gives the same result as the four-argument overload called with DataBindingUtil's default
   * component.
   */
  @NonNull
  public static NewDynamicPublishDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All inflate overloads end here. inflateInternal inflates the layout id and returns its
   * binding; root supplies layout parameters and, when attachToRoot is true, becomes the parent of
   * the inflated view.
   */
  @NonNull
  public static NewDynamicPublishDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewDynamicPublishDataBinding>inflateInternal(inflater, R.layout.activity_new_dynamic_publish, root, attachToRoot, component);
  }

  /**
   * Passes a null root and false, so the inflated tree has no parent and no parent layout
   * parameters; the caller attaches getRoot() itself.
   */
  @NonNull
  public static NewDynamicPublishDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view tree already inflated from this layout, using the default component.
   */
  @NonNull
  public static NewDynamicPublishDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both bind overloads end here; the superclass lookup is tied to the
   * activity_new_dynamic_publish layout id, and its result is cast to this type.
   */
  @NonNull
  public static NewDynamicPublishDataBinding bind(@NonNull View view, @Nullable Object component) {
    return (NewDynamicPublishDataBinding)bind(component, view, R.layout.activity_new_dynamic_publish);
  }
}
