/*
 * Holds typed, non-null references to every id-bearing view of the voice-call layout, plus the
 * bindings of its two included layouts, so callers reach views without findViewById. Callers never
 * construct it directly: the static inflate methods inflate the layout, the bind methods wrap an
 * already inflated root, and in both cases the data binding library returns a
 * TRTCVoiceCallDataBindingImpl that fills the fields from its slot table. Every field is final and
 * set once in the constructor, so the references stay fixed for the life of the view tree.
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

/** Binding of layout/activity_call_voice.xml in the form the data binding compiler writes. */
public abstract class TRTCVoiceCallDataBinding extends ViewDataBinding {
  @NonNull
  public final com.tencent.qgame.animplayer.AnimView animView;

  @NonNull
  public final com.zy.banner.Banner banner;

  @NonNull
  public final android.widget.TextView callCostTv;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clCallFree;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clFullCall;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clTopCall;

  @NonNull
  public final android.widget.ImageView freeTagIv;

  @NonNull
  public final com.zy.gamapp.widgets.GiftNumberView giftNumberView;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so it
   * switches that set of views on or off together; groupSponsor below works the same way.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Group groupInviting;

  @NonNull
  public final androidx.constraintlayout.widget.Group groupSponsor;

  @NonNull
  public final com.youth.banner.indicator.CircleIndicator guideIndicator;

  @NonNull
  public final android.widget.ImageView imgMute;

  @NonNull
  public final android.widget.ImageView imgSpeaker;

  @NonNull
  public final android.widget.ImageView imgSponsorAvatar;

  /**
   * Not a view but the child binding of the included view_call_money_countdown layout; that
   * layout's views are reached through it, and its root through getRoot().
   */
  @NonNull
  public final com.zy.gamapp.databinding.ViewCallMoneyCountdownBinding includeMoney;

  /**
   * Child binding of the included layout_top_tip layout; like includeMoney it is a binding object,
   * not a view.
   */
  @NonNull
  public final com.zy.gamapp.databinding.LayoutTopTipBinding includeTip;

  @NonNull
  public final android.widget.ImageView ivAnswer;

  @NonNull
  public final android.widget.ImageView ivCard;

  @NonNull
  public final android.widget.ImageView ivCloseMute;

  @NonNull
  public final android.widget.ImageView ivCostCard;

  @NonNull
  public final android.widget.ImageView ivHangup;

  @NonNull
  public final android.widget.ImageView ivOfficial;

  @NonNull
  public final android.widget.ImageView ivTopHead;

  @NonNull
  public final android.widget.ImageView ivVideoSmall;

  @NonNull
  public final android.widget.LinearLayout llDialing;

  @NonNull
  public final android.widget.LinearLayout llGiftFace;

  @NonNull
  public final android.widget.LinearLayout llHangup;

  @NonNull
  public final android.widget.LinearLayout llMoney;

  @NonNull
  public final android.widget.LinearLayout llMute;

  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView svgaPlayer;

  @NonNull
  public final android.widget.TextView tvCallTips;

  @NonNull
  public final android.widget.TextView tvCardNum;

  @NonNull
  public final android.widget.TextView tvCardNumShow;

  @NonNull
  public final android.widget.TextView tvCharging;

  @NonNull
  public final android.widget.TextView tvFreeTime;

  @NonNull
  public final android.widget.TextView tvFreeTimeDes;

  @NonNull
  public final android.widget.TextView tvMute;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvNetwork;

  @NonNull
  public final android.widget.TextView tvSponsorCity;

  @NonNull
  public final android.widget.TextView tvSponsorUserName;

  @NonNull
  public final android.widget.TextView tvSponsorVoiceTag;

  /**
   * Bound to the tv_time id of this layout itself; the countdown layout has its own tv_time,
   * reached as includeMoney.tvTime.
   */
  @NonNull
  public final android.widget.TextView tvTime;

  /**
   * Parameters arrive in alphabetical order of field name, not in layout order.
   * TRTCVoiceCallDataBindingImpl casts each slot of its bindings array into the matching position,
   * so adding, removing or renaming a view means both lists must change together. _localFieldCount
   * is the number of observable fields the binding watches; the Impl passes 0.
   */
  protected TRTCVoiceCallDataBinding(Object _bindingComponent, View _root, int _localFieldCount, com.tencent.qgame.animplayer.AnimView animView, com.zy.banner.Banner banner, android.widget.TextView callCostTv, androidx.constraintlayout.widget.ConstraintLayout clCallFree, androidx.constraintlayout.widget.ConstraintLayout clFullCall, androidx.constraintlayout.widget.ConstraintLayout clTopCall, android.widget.ImageView freeTagIv, com.zy.gamapp.widgets.GiftNumberView giftNumberView, androidx.constraintlayout.widget.Group groupInviting, androidx.constraintlayout.widget.Group groupSponsor, com.youth.banner.indicator.CircleIndicator guideIndicator, android.widget.ImageView imgMute, android.widget.ImageView imgSpeaker, android.widget.ImageView imgSponsorAvatar, com.zy.gamapp.databinding.ViewCallMoneyCountdownBinding includeMoney, com.zy.gamapp.databinding.LayoutTopTipBinding includeTip, android.widget.ImageView ivAnswer, android.widget.ImageView ivCard, android.widget.ImageView ivCloseMute, android.widget.ImageView ivCostCard, android.widget.ImageView ivHangup, android.widget.ImageView ivOfficial, android.widget.ImageView ivTopHead, android.widget.ImageView ivVideoSmall, android.widget.LinearLayout llDialing, android.widget.LinearLayout llGiftFace, android.widget.LinearLayout llHangup, android.widget.LinearLayout llMoney, android.widget.LinearLayout llMute, com.opensource.svgaplayer.SVGAImageView svgaPlayer, android.widget.TextView tvCallTips, android.widget.TextView tvCardNum, android.widget.TextView tvCardNumShow, android.widget.TextView tvCharging, android.widget.TextView tvFreeTime, android.widget.TextView tvFreeTimeDes, android.widget.TextView tvMute, android.widget.TextView tvName, android.widget.TextView tvNetwork, android.widget.TextView tvSponsorCity, android.widget.TextView tvSponsorUserName, android.widget.TextView tvSponsorVoiceTag, android.widget.TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animView = animView;
    this.banner = banner;
    this.callCostTv = callCostTv;
    this.clCallFree = clCallFree;
    this.clFullCall = clFullCall;
    this.clTopCall = clTopCall;
    this.freeTagIv = freeTagIv;
    this.giftNumberView = giftNumberView;
    this.groupInviting = groupInviting;
    this.groupSponsor = groupSponsor;
    this.guideIndicator = guideIndicator;
    this.imgMute = imgMute;
    this.imgSpeaker = imgSpeaker;
    this.imgSponsorAvatar = imgSponsorAvatar;
    this.includeMoney = includeMoney;
    this.includeTip = includeTip;
    this.ivAnswer = ivAnswer;
    this.ivCard = ivCard;
    this.ivCloseMute = ivCloseMute;
    this.ivCostCard = ivCostCard;
    this.ivHangup = ivHangup;
    this.ivOfficial = ivOfficial;
    this.ivTopHead = ivTopHead;
    this.ivVideoSmall = ivVideoSmall;
    this.llDialing = llDialing;
    this.llGiftFace = llGiftFace;
    this.llHangup = llHangup;
    this.llMoney = llMoney;
    this.llMute = llMute;
    this.svgaPlayer = svgaPlayer;
    this.tvCallTips = tvCallTips;
    this.tvCardNum = tvCardNum;
    this.tvCardNumShow = tvCardNumShow;
    this.tvCharging = tvCharging;
    this.tvFreeTime = tvFreeTime;
    this.tvFreeTimeDes = tvFreeTimeDes;
    this.tvMute = tvMute;
    this.tvName = tvName;
    this.tvNetwork = tvNetwork;
    this.tvSponsorCity = tvSponsorCity;
    this.tvSponsorUserName = tvSponsorUserName;
    this.tvSponsorVoiceTag = tvSponsorVoiceTag;
    this.tvTime = tvTime;
  }

  /**
   * Inflates with the default DataBindingComponent; when root is non-null and attachToRoot is
   * false, root only supplies layout parameters for the inflated view.
   */
  @NonNull
  public static TRTCVoiceCallDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here: inflateInternal inflates R.layout.activity_call_voice
   * through DataBindingUtil and returns the binding created for that layout id; component is
   * passed along and may be null.
   */
  @NonNull
  public static TRTCVoiceCallDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TRTCVoiceCallDataBinding>inflateInternal(inflater, R.layout.activity_call_voice, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root layout parameters from the XML are not applied until the
   * caller adds getRoot() to a parent.
   */
  @NonNull
  public static TRTCVoiceCallDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  @NonNull
  public static TRTCVoiceCallDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TRTCVoiceCallDataBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an activity_call_voice layout; the cast holds because that layout
    // id selects this binding type.
    return (TRTCVoiceCallDataBinding)bind(component, view, R.layout.activity_call_voice);
  }
}
