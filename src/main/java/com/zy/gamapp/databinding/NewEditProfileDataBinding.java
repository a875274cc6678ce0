/*
 * Declares final handles to the views of the activity_new_edit_profile layout, plus two nested
 * bindings for sub-layouts, along with the static entry points that create them. Most handles are
 * platform widgets or RecyclerViews, and many are the app's MineItemView and MineHobbyItemView
 * widgets. audioContainer and mylabelCl are binding objects rather than views. A concrete subclass
 * supplies every handle once through the protected constructor. Callers get instances by inflating
 * the layout or by binding an existing tree, and each path funnels into one overload that takes an
 * explicit component.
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
 * Binding of layout/activity_new_edit_profile.xml in the form the data binding compiler writes.
 */
public abstract class NewEditProfileDataBinding extends ViewDataBinding {
  /**
   * Every field below is final and assigned once in the constructor, so the references never
   * change for the binding's lifetime.
   */
  @NonNull
  public final android.widget.TextView addQuestionTv;

  /**
   * Typed as the app's MineItemView widget; its API is defined in that class, not in this binding.
   */
  @NonNull
  public final com.zy.gamapp.widgets.MineItemView appointmentOpinionItem;

  /**
   * A binding object, not a View. The sub-layout's views are reached through its own fields, and
   * its root is the view the subclass bound it from.
   */
  @NonNull
  public final com.zy.gamapp.databinding.LayoutEditAudioContainerBinding audioContainer;

  @NonNull
  public final android.widget.TextView backBtn;

  @NonNull
  public final android.widget.TextView birthReward;

  @NonNull
  public final com.zy.gamapp.widgets.MineItemView birthdayItem;

  @NonNull
  public final com.zy.gamapp.widgets.MineItemView buyCarItem;

  @NonNull
  public final com.zy.gamapp.widgets.MineItemView buyHourseItem;

  @NonNull
  public final com.zy.gamapp.widgets.MineItemView cohabitationItem;

  /**
   * Typed only as View, so widget-specific calls need a cast.
   */
  @NonNull
  public final android.view.View coverVideoMask;

  @NonNull
  public final android.widget.TextView coverVideoStatus;

  @NonNull
  public final android.widget.TextView declarationRewardTv;

  @NonNull
  public final android.widget.ImageView declarationRightIv;

  @NonNull
  public final android.widget.RelativeLayout declarationRl;

  @NonNull
  public final android.widget.TextView declarationStatusTv;

  @NonNull
  public final android.widget.TextView declarationTv;

  @NonNull
  public final com.zy.gamapp.widgets.MineItemView educationItem;

  @NonNull
  public final com.zy.gamapp.widgets.MineItemView emotionStateItem;

  /**
   * One of five MineHobbyItemView fields, together with hobbyItem, movieItem, musicItem and
   * sportItem; every other field ending in Item is a MineItemView.
   */
  @NonNull
  public final com.zy.gamapp.widgets.MineHobbyItemView foodItem;

  @NonNull
  public final android.widget.TextView galleryRewardTv;

  @NonNull
  public final android.widget.ImageView galleryRightIv;

  @NonNull
  public final com.zy.gamapp.widgets.MineItemView genderItem;

  @NonNull
  public final android.widget.TextView goRecordingTv;

  @NonNull
  public final android.widget.ImageView goVideoIv;

  @NonNull
  public final android.widget.ImageView headImg;

  @NonNull
  public final android.widget.ImageView headMaskImg;

  @NonNull
  public final android.widget.TextView headRewardTv;

  @NonNull
  public final android.widget.ImageView headRightIv;

  @NonNull
  public final android.widget.TextView headStatusTv;

  @NonNull
  public final android.widget.TextView headTipTv;

  @NonNull
  public final com.zy.gamapp.widgets.MineItemView heightItem;

  @NonNull
  public final com.zy.gamapp.widgets.MineHobbyItemView hobbyItem;

  @NonNull
  public final com.zy.gamapp.widgets.MineItemView hometownItem;

  @NonNull
  public final com.zy.gamapp.widgets.MineItemView incomeItem;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView interviewRcv;

  @NonNull
  public final android.widget.TextView interviewRewardTv;

  @NonNull
  public final android.widget.ImageView introduceMaskIv;

  @NonNull
  public final android.widget.TextView introduceStatusTv;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout introduceYourselfCl;

  @NonNull
  public final android.widget.TextView introduceYourselfRewardTv;

  @NonNull
  public final android.widget.TextView introduceYourselfTv;

  @NonNull
  public final com.zy.gamapp.widgets.MineItemView livingSituationItem;

  @NonNull
  public final com.zy.gamapp.widgets.MineHobbyItemView movieItem;

  @NonNull
  public final com.zy.gamapp.widgets.MineHobbyItemView musicItem;

  @NonNull
  public final android.widget.TextView myhobbyRewardTv;

  /**
   * Also a binding object rather than a view; code reaches its contents through that binding's own
   * fields.
   */
  @NonNull
  public final com.zy.gamapp.databinding.LayoutEditMyLabelsBinding mylabelCl;

  /**
   * A plain ScrollView, so scroll position is read and set through the platform API.
   */
  @NonNull
  public final android.widget.ScrollView nestScroll;

  @NonNull
  public final com.zy.gamapp.widgets.MineItemView nicknameItem;

  /**
   * A separate field from photoAlbumRv, with its own constructor argument; code must name the one
   * it means.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView photoAlbumRcv;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView photoAlbumRv;

  @NonNull
  public final android.widget.RelativeLayout playAudioParentRl;

  @NonNull
  public final android.widget.TextView previewBtn;

  @NonNull
  public final com.zy.gamapp.widgets.MineItemView professionItem;

  @NonNull
  public final android.widget.TextView profileDegreeTv;

  @NonNull
  public final android.widget.TextView profileRewardTv;

  @NonNull
  public final com.zy.gamapp.widgets.MineItemView purposeItem;

  @NonNull
  public final android.widget.ImageView selfIv;

  @NonNull
  public final com.zy.gamapp.widgets.MineHobbyItemView sportItem;

  @NonNull
  public final android.widget.ImageView videoPlayIv;

  @NonNull
  public final android.widget.TextView videoRewardTv;

  @NonNull
  public final android.widget.RelativeLayout videoRl;

  @NonNull
  public final android.widget.ImageView voiceChangeIv;

  @NonNull
  public final android.widget.TextView voiceRewardTv;

  @NonNull
  public final android.widget.RelativeLayout voiceRl;

  @NonNull
  public final com.zy.gamapp.widgets.MineItemView weightItem;

  /**
   * Parameters follow field names in character order with capitals first, so birthReward precedes
   * birthdayItem, and declarationRewardTv, declarationRightIv and declarationRl run in that order.
   * A subclass that passes views out of this order puts them in the wrong fields. _localFieldCount
   * is the number of observable fields the superclass should track.
   */
  protected NewEditProfileDataBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView addQuestionTv, com.zy.gamapp.widgets.MineItemView appointmentOpinionItem, com.zy.gamapp.databinding.LayoutEditAudioContainerBinding audioContainer, android.widget.TextView backBtn, android.widget.TextView birthReward, com.zy.gamapp.widgets.MineItemView birthdayItem, com.zy.gamapp.widgets.MineItemView buyCarItem, com.zy.gamapp.widgets.MineItemView buyHourseItem, com.zy.gamapp.widgets.MineItemView cohabitationItem, android.view.View coverVideoMask, android.widget.TextView coverVideoStatus, android.widget.TextView declarationRewardTv, android.widget.ImageView declarationRightIv, android.widget.RelativeLayout declarationRl, android.widget.TextView declarationStatusTv, android.widget.TextView declarationTv, com.zy.gamapp.widgets.MineItemView educationItem, com.zy.gamapp.widgets.MineItemView emotionStateItem, com.zy.gamapp.widgets.MineHobbyItemView foodItem, android.widget.TextView galleryRewardTv, android.widget.ImageView galleryRightIv, com.zy.gamapp.widgets.MineItemView genderItem, android.widget.TextView goRecordingTv, android.widget.ImageView goVideoIv, android.widget.ImageView headImg, android.widget.ImageView headMaskImg, android.widget.TextView headRewardTv, android.widget.ImageView headRightIv, android.widget.TextView headStatusTv, android.widget.TextView headTipTv, com.zy.gamapp.widgets.MineItemView heightItem, com.zy.gamapp.widgets.MineHobbyItemView hobbyItem, com.zy.gamapp.widgets.MineItemView hometownItem, com.zy.gamapp.widgets.MineItemView incomeItem, androidx.recyclerview.widget.RecyclerView interviewRcv, android.widget.TextView interviewRewardTv, android.widget.ImageView introduceMaskIv, android.widget.TextView introduceStatusTv, androidx.constraintlayout.widget.ConstraintLayout introduceYourselfCl, android.widget.TextView introduceYourselfRewardTv, android.widget.TextView introduceYourselfTv, com.zy.gamapp.widgets.MineItemView livingSituationItem, com.zy.gamapp.widgets.MineHobbyItemView movieItem, com.zy.gamapp.widgets.MineHobbyItemView musicItem, android.widget.TextView myhobbyRewardTv, com.zy.gamapp.databinding.LayoutEditMyLabelsBinding mylabelCl, android.widget.ScrollView nestScroll, com.zy.gamapp.widgets.MineItemView nicknameItem, androidx.recyclerview.widget.RecyclerView photoAlbumRcv, androidx.recyclerview.widget.RecyclerView photoAlbumRv, android.widget.RelativeLayout playAudioParentRl, android.widget.TextView previewBtn, com.zy.gamapp.widgets.MineItemView professionItem, android.widget.TextView profileDegreeTv, android.widget.TextView profileRewardTv, com.zy.gamapp.widgets.MineItemView purposeItem, android.widget.ImageView selfIv, com.zy.gamapp.widgets.MineHobbyItemView sportItem, android.widget.ImageView videoPlayIv, android.widget.TextView videoRewardTv, android.widget.RelativeLayout videoRl, android.widget.ImageView voiceChangeIv, android.widget.TextView voiceRewardTv, android.widget.RelativeLayout voiceRl, com.zy.gamapp.widgets.MineItemView weightItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addQuestionTv = addQuestionTv;
    this.appointmentOpinionItem = appointmentOpinionItem;
    // Stores the nested binding itself; its root view is reached through that binding, not through
    // a field here.
    this.audioContainer = audioContainer;
    this.backBtn = backBtn;
    this.birthReward = birthReward;
    this.birthdayItem = birthdayItem;
    this.buyCarItem = buyCarItem;
    this.buyHourseItem = buyHourseItem;
    this.cohabitationItem = cohabitationItem;
    this.coverVideoMask = coverVideoMask;
    this.coverVideoStatus = coverVideoStatus;
    this.declarationRewardTv = declarationRewardTv;
    this.declarationRightIv = declarationRightIv;
    this.declarationRl = declarationRl;
    this.declarationStatusTv = declarationStatusTv;
    this.declarationTv = declarationTv;
    this.educationItem = educationItem;
    this.emotionStateItem = emotionStateItem;
    this.foodItem = foodItem;
    this.galleryRewardTv = galleryRewardTv;
    this.galleryRightIv = galleryRightIv;
    this.genderItem = genderItem;
    this.goRecordingTv = goRecordingTv;
    this.goVideoIv = goVideoIv;
    this.headImg = headImg;
    this.headMaskImg = headMaskImg;
    this.headRewardTv = headRewardTv;
    this.headRightIv = headRightIv;
    this.headStatusTv = headStatusTv;
    this.headTipTv = headTipTv;
    this.heightItem = heightItem;
    this.hobbyItem = hobbyItem;
    this.hometownItem = hometownItem;
    this.incomeItem = incomeItem;
    this.interviewRcv = interviewRcv;
    this.interviewRewardTv = interviewRewardTv;
    this.introduceMaskIv = introduceMaskIv;
    this.introduceStatusTv = introduceStatusTv;
    this.introduceYourselfCl = introduceYourselfCl;
    this.introduceYourselfRewardTv = introduceYourselfRewardTv;
    this.introduceYourselfTv = introduceYourselfTv;
    this.livingSituationItem = livingSituationItem;
    this.movieItem = movieItem;
    this.musicItem = musicItem;
    this.myhobbyRewardTv = myhobbyRewardTv;
    this.mylabelCl = mylabelCl;
    this.nestScroll = nestScroll;
    this.nicknameItem = nicknameItem;
    this.photoAlbumRcv = photoAlbumRcv;
    this.photoAlbumRv = photoAlbumRv;
    this.playAudioParentRl = playAudioParentRl;
    this.previewBtn = previewBtn;
    this.professionItem = professionItem;
    this.profileDegreeTv = profileDegreeTv;
    this.profileRewardTv = profileRewardTv;
    this.purposeItem = purposeItem;
    this.selfIv = selfIv;
    this.sportItem = sportItem;
    this.videoPlayIv = videoPlayIv;
    this.videoRewardTv = videoRewardTv;
    this.videoRl = videoRl;
    this.voiceChangeIv = voiceChangeIv;
    this.voiceRewardTv = voiceRewardTv;
    this.voiceRl = voiceRl;
    // The order of these assignments has no effect, since each one writes a different final field.
    this.weightItem = weightItem;
  }

  /**
   * Same as the four-argument overload called with DataBindingUtil's default component.
   */
  @NonNull
  public static NewEditProfileDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The single inflate path: inflateInternal inflates activity_new_edit_profile and returns its
   * binding. A non-null root gives layout parameters and, with attachToRoot true, also becomes the
   * parent.
   */
  @NonNull
  public static NewEditProfileDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewEditProfileDataBinding>inflateInternal(inflater, R.layout.activity_new_edit_profile, root, attachToRoot, component);
  }

  /**
   * Null root and false: the tree is returned detached and without parent layout parameters, so
   * the caller adds getRoot() to its hierarchy.
   */
  @NonNull
  public static NewEditProfileDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a tree already inflated from this layout, using the default component.
   */
  @NonNull
  public static NewEditProfileDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The single bind path; the lookup is tied to the activity_new_edit_profile layout id, and the
   * result is cast to this type.
   */
  @NonNull
  public static NewEditProfileDataBinding bind(@NonNull View view, @Nullable Object component) {
    return (NewEditProfileDataBinding)bind(component, view, R.layout.activity_new_edit_profile);
  }
}
