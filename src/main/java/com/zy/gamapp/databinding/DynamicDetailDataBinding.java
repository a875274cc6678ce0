/*
 * Exposes 28 non-null view references from the activity_dynamic_detail layout, among them a
 * Banner, its FrameLayout bannerFl, a LabelsView, three RecyclerViews and the text and image views
 * around them. It also provides static factories that obtain the binding. The three-argument and
 * one-argument inflate overloads both end in the four-argument one, which hands
 * R.layout.activity_dynamic_detail to inflateInternal. bind(View) delegates to bind(View, Object),
 * which casts the result of ViewDataBinding.bind for the same layout id.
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
 * Binding of layout/activity_dynamic_detail.xml in the form the data binding compiler writes.
 */
public abstract class DynamicDetailDataBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView backIv;

  /**
   * Banner comes from the com.zy.banner package; this binding only holds the reference and
   * configures nothing on it.
   */
  @NonNull
  public final com.zy.banner.Banner banner;

  @NonNull
  public final android.widget.FrameLayout bannerFl;

  @NonNull
  public final android.widget.ImageView commentEysIv;

  @NonNull
  public final android.widget.LinearLayout commentLl;

  @NonNull
  public final android.widget.TextView commentNumTv;

  /**
   * commentRcv, likeRcv and giftRcv are plain RecyclerView references; this binding attaches no
   * layout manager or adapter to them.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView commentRcv;

  @NonNull
  public final android.widget.TextView commentTitleTv;

  @NonNull
  public final android.widget.TextView commentTotalNumTv;

  @NonNull
  public final android.widget.TextView commentTv;

  @NonNull
  public final android.widget.TextView contentTv;

  @NonNull
  public final android.widget.TextView gifNumTv;

  @NonNull
  public final android.widget.LinearLayout giftLl;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView giftRcv;

  @NonNull
  public final android.widget.ImageView headIv;

  @NonNull
  public final android.widget.ImageView ivOfficial;

  @NonNull
  public final android.widget.ImageView likeIv;

  @NonNull
  public final android.widget.LinearLayout likeLl;

  @NonNull
  public final android.widget.TextView likeNumTv;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView likeRcv;

  @NonNull
  public final android.widget.ImageView moreIv;

  @NonNull
  public final android.widget.TextView nicknameTv;

  @NonNull
  public final android.widget.TextView selfGiftNumTv;

  @NonNull
  public final android.widget.TextView selfGiftTitleTv;

  @NonNull
  public final android.widget.TextView selfLikeNumTv;

  @NonNull
  public final android.widget.TextView selfLikeTitleTv;

  @NonNull
  public final android.widget.TextView timeAddressTv;

  /**
   * topicTag uses the app's own LabelsView widget; like every field here, it is final and assigned
   * once in the constructor.
   */
  @NonNull
  public final com.zy.gamapp.widgets.LabelsView topicTag;

  /**
   * Parameters arrive in alphabetical order of field name, and each is stored unchanged. A
   * subclass must pass views in exactly this order, because several share a type, such as the
   * thirteen TextViews, and a swap would compile but wire the wrong view.
   */
  protected DynamicDetailDataBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView backIv, com.zy.banner.Banner banner, android.widget.FrameLayout bannerFl, android.widget.ImageView commentEysIv, android.widget.LinearLayout commentLl, android.widget.TextView commentNumTv, androidx.recyclerview.widget.RecyclerView commentRcv, android.widget.TextView commentTitleTv, android.widget.TextView commentTotalNumTv, android.widget.TextView commentTv, android.widget.TextView contentTv, android.widget.TextView gifNumTv, android.widget.LinearLayout giftLl, androidx.recyclerview.widget.RecyclerView giftRcv, android.widget.ImageView headIv, android.widget.ImageView ivOfficial, android.widget.ImageView likeIv, android.widget.LinearLayout likeLl, android.widget.TextView likeNumTv, androidx.recyclerview.widget.RecyclerView likeRcv, android.widget.ImageView moreIv, android.widget.TextView nicknameTv, android.widget.TextView selfGiftNumTv, android.widget.TextView selfGiftTitleTv, android.widget.TextView selfLikeNumTv, android.widget.TextView selfLikeTitleTv, android.widget.TextView timeAddressTv, com.zy.gamapp.widgets.LabelsView topicTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIv = backIv;
    this.banner = banner;
    this.bannerFl = bannerFl;
    this.commentEysIv = commentEysIv;
    this.commentLl = commentLl;
    this.commentNumTv = commentNumTv;
    this.commentRcv = commentRcv;
    this.commentTitleTv = commentTitleTv;
    this.commentTotalNumTv = commentTotalNumTv;
    this.commentTv = commentTv;
    this.contentTv = contentTv;
    this.gifNumTv = gifNumTv;
    this.giftLl = giftLl;
    this.giftRcv = giftRcv;
    this.headIv = headIv;
    this.ivOfficial = ivOfficial;
    this.likeIv = likeIv;
    this.likeLl = likeLl;
    this.likeNumTv = likeNumTv;
    this.likeRcv = likeRcv;
    this.moreIv = moreIv;
    this.nicknameTv = nicknameTv;
    this.selfGiftNumTv = selfGiftNumTv;
    this.selfGiftTitleTv = selfGiftTitleTv;
    this.selfLikeNumTv = selfLikeNumTv;
    this.selfLikeTitleTv = selfLikeTitleTv;
    this.timeAddressTv = timeAddressTv;
    this.topicTag = topicTag;
  }

  /**
   * Uses the default binding component; the parent and attach flag are forwarded unchanged.
   */
  @NonNull
  public static DynamicDetailDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DynamicDetailDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DynamicDetailDataBinding>inflateInternal(inflater, R.layout.activity_dynamic_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must place the root view in a
   * hierarchy itself.
   */
  @NonNull
  public static DynamicDetailDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DynamicDetailDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only for a view produced from activity_dynamic_detail; the layout id tells
   * ViewDataBinding which binding to build.
   */
  @NonNull
  public static DynamicDetailDataBinding bind(@NonNull View view, @Nullable Object component) {
    return (DynamicDetailDataBinding)bind(component, view, R.layout.activity_dynamic_detail);
  }
}
