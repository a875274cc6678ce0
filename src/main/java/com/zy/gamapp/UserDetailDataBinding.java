/*
 * Typed view holder for the user detail screen. Each public final field refers to one view of
 * activity_user_detail, except tipPage, which is the binding of an included layout. The protected
 * constructor takes the binding component, root, observed-field count and every view, and stores
 * each one once; a subclass supplies them from a mapped array. The static inflate overloads all
 * end in inflateInternal with R.layout.activity_user_detail, and the bind overloads attach to a
 * view that is already inflated; both fill in DataBindingUtil's default component when none is
 * given.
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
 * Binding of layout/activity_user_detail.xml in the form the data binding compiler writes.
 */
public abstract class UserDetailDataBinding extends ViewDataBinding {
  @NonNull
  public final com.tencent.qgame.animplayer.AnimView animView;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appbarLayout;

  @NonNull
  public final android.widget.FrameLayout bannerContainer;

  @NonNull
  public final com.zy.gamapp.widgets.GiftNumberView giftNumberView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView indicatorRcv;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.ImageView ivGratiaTag;

  @NonNull
  public final android.widget.ImageView ivHeart;

  @NonNull
  public final android.widget.ImageView ivMore;

  @NonNull
  public final android.widget.LinearLayout llBottom;

  @NonNull
  public final android.widget.LinearLayout llSayHi;

  @NonNull
  public final android.widget.LinearLayout llTitle;

  @NonNull
  public final androidx.core.widget.NestedScrollView nestScroll;

  @NonNull
  public final android.widget.LinearLayout nextPage;

  @NonNull
  public final android.widget.ImageView playIv;

  @NonNull
  public final android.widget.RelativeLayout playRl;

  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView playSvag;

  @NonNull
  public final android.widget.TextView signatureLikeTv;

  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView svgaPlayer;

  /**
   * Unlike the other fields this is a binding object, not a View, so callers work with the
   * included layout through this object.
   */
  @NonNull
  public final com.zy.gamapp.databinding.LayoutTopTipBinding tipPage;

  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView tipSvga;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.TextView tvFollow;

  @NonNull
  public final android.widget.TextView tvMessage;

  @NonNull
  public final android.widget.TextView tvRemainTimes;

  @NonNull
  public final android.widget.TextView tvSayHi;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvVideo;

  @NonNull
  public final com.zy.gamapp.widgets.UserDetailInfoView userDetailInfoView;

  @NonNull
  public final com.zy.banner.Banner userPhotosBanner;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final android.view.View viewMask;

  @NonNull
  public final android.widget.LinearLayout voiceSignatureLl;

  /**
   * Fields are final, so this is the only place they are set. Parameters follow the fields'
   * alphabetical order, and callers must keep exactly that order because many share a type: seven
   * TextView, five ImageView and five LinearLayout parameters that the compiler cannot tell apart.
   */
  protected UserDetailDataBinding(Object _bindingComponent, View _root, int _localFieldCount, com.tencent.qgame.animplayer.AnimView animView, com.google.android.material.appbar.AppBarLayout appbarLayout, android.widget.FrameLayout bannerContainer, com.zy.gamapp.widgets.GiftNumberView giftNumberView, androidx.recyclerview.widget.RecyclerView indicatorRcv, android.widget.ImageView ivBack, android.widget.ImageView ivGratiaTag, android.widget.ImageView ivHeart, android.widget.ImageView ivMore, android.widget.LinearLayout llBottom, android.widget.LinearLayout llSayHi, android.widget.LinearLayout llTitle, androidx.core.widget.NestedScrollView nestScroll, android.widget.LinearLayout nextPage, android.widget.ImageView playIv, android.widget.RelativeLayout playRl, com.opensource.svgaplayer.SVGAImageView playSvag, android.widget.TextView signatureLikeTv, com.opensource.svgaplayer.SVGAImageView svgaPlayer, com.zy.gamapp.databinding.LayoutTopTipBinding tipPage, com.opensource.svgaplayer.SVGAImageView tipSvga, androidx.appcompat.widget.Toolbar toolbar, android.widget.TextView tvFollow, android.widget.TextView tvMessage, android.widget.TextView tvRemainTimes, android.widget.TextView tvSayHi, android.widget.TextView tvTitle, android.widget.TextView tvVideo, com.zy.gamapp.widgets.UserDetailInfoView userDetailInfoView, com.zy.banner.Banner userPhotosBanner, android.view.View viewMask, android.widget.LinearLayout voiceSignatureLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animView = animView;
    this.appbarLayout = appbarLayout;
    this.bannerContainer = bannerContainer;
    this.giftNumberView = giftNumberView;
    this.indicatorRcv = indicatorRcv;
    this.ivBack = ivBack;
    this.ivGratiaTag = ivGratiaTag;
    this.ivHeart = ivHeart;
    this.ivMore = ivMore;
    this.llBottom = llBottom;
    this.llSayHi = llSayHi;
    this.llTitle = llTitle;
    this.nestScroll = nestScroll;
    this.nextPage = nextPage;
    this.playIv = playIv;
    this.playRl = playRl;
    this.playSvag = playSvag;
    this.signatureLikeTv = signatureLikeTv;
    this.svgaPlayer = svgaPlayer;
    this.tipPage = tipPage;
    this.tipSvga = tipSvga;
    this.toolbar = toolbar;
    this.tvFollow = tvFollow;
    this.tvMessage = tvMessage;
    this.tvRemainTimes = tvRemainTimes;
    this.tvSayHi = tvSayHi;
    this.tvTitle = tvTitle;
    this.tvVideo = tvVideo;
    this.userDetailInfoView = userDetailInfoView;
    this.userPhotosBanner = userPhotosBanner;
    this.viewMask = viewMask;
    this.voiceSignatureLl = voiceSignatureLl;
  }

  /**
   * Uses DataBindingUtil's default component; the parent and attachToRoot behave as in
   * LayoutInflater.inflate.
   */
  @NonNull
  public static UserDetailDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The other inflate overloads all end here, so this is the only place the layout id is supplied
   * for inflation. The type argument makes inflateInternal return this binding type.
   */
  @NonNull
  public static UserDetailDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserDetailDataBinding>inflateInternal(inflater, R.layout.activity_user_detail, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and false, so the view comes back unattached and there is no parent from
   * which to build layout params for the root's layout attributes.
   */
  @NonNull
  public static UserDetailDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * For a view already inflated from activity_user_detail; uses the default component.
   */
  @NonNull
  public static UserDetailDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only if the binding produced for this layout id is a UserDetailDataBinding.
   */
  @NonNull
  public static UserDetailDataBinding bind(@NonNull View view, @Nullable Object component) {
    return (UserDetailDataBinding)bind(component, view, R.layout.activity_user_detail);
  }
}
