/*
 * Declares the typed view holder for the activity_profile_preview layout: one public final field
 * per id'd view, plus static factories that inflate that layout or bind an already inflated view.
 * Each factory without a component argument fetches DataBindingUtil.getDefaultComponent and
 * delegates to its deprecated overload. That overload hands the layout id to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. The class is abstract, so those calls
 * return a subclass picked by the data binding library for that layout, and the subclass fills the
 * fields by calling the constructor below with each view in parameter order.
 */
package com.zy.gamapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.zy.banner.Banner;
import com.zy.gamapp.R;
import com.zy.gamapp.widgets.LabelsView;
import com.zy.gamapp.widgets.UserInfoView;

/**
 * Holds view references only; no binding variables or setters are declared at this level.
 */
public abstract class ProfilePreviewDataBinding extends ViewDataBinding {
  /**
   * Every field is final and assigned once in the constructor, so each keeps pointing at the same
   * view for the life of the binding.
   */
  @NonNull
  public final CoordinatorLayout activityMain;

  /**
   * AppBarLayout comes from the Material Components library, which must therefore be on the
   * classpath for this class to load.
   */
  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final ImageView baseIv;

  @NonNull
  public final ConstraintLayout charmLevelLl;

  @NonNull
  public final TextView charmLevelTv;

  @NonNull
  public final ConstraintLayout declarationCl;

  @NonNull
  public final TextView declarationEditTv;

  @NonNull
  public final TextView declarationTitleTv;

  @NonNull
  public final TextView declarationTv;

  @NonNull
  public final TextView editBtn;

  @NonNull
  public final ConstraintLayout fansNumLl;

  @NonNull
  public final ConstraintLayout giftWallLl;

  @NonNull
  public final TextView giftWallTitle;

  /**
   * Only the reference is kept here and in interviewRcv; nothing in this class sets an adapter or
   * layout manager, so code that uses the binding has to do that.
   */
  @NonNull
  public final RecyclerView indicatorRcv;

  @NonNull
  public final ConstraintLayout inductionCl;

  @NonNull
  public final TextView inductionContentTv;

  @NonNull
  public final TextView inductionEditTv;

  @NonNull
  public final TextView inductionTitleTv;

  @NonNull
  public final ConstraintLayout interviewCl;

  @NonNull
  public final TextView interviewEditTv;

  @NonNull
  public final RecyclerView interviewRcv;

  @NonNull
  public final TextView interviewTitleTv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDrillSmallIcon;

  @NonNull
  public final ImageView ivMadel;

  /**
   * line1 to line4 are typed as plain View, so only the base View API is available on them without
   * a cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final ConstraintLayout llBottom;

  @NonNull
  public final LinearLayout llTitle;

  /**
   * llView1 to llView9 are nine LinearLayouts told apart only by their numeric suffix, and the
   * constructor pairs each with the parameter of the same name.
   */
  @NonNull
  public final LinearLayout llView1;

  @NonNull
  public final LinearLayout llView2;

  @NonNull
  public final LinearLayout llView3;

  @NonNull
  public final LinearLayout llView4;

  @NonNull
  public final LinearLayout llView5;

  @NonNull
  public final LinearLayout llView6;

  @NonNull
  public final LinearLayout llView7;

  @NonNull
  public final LinearLayout llView8;

  @NonNull
  public final LinearLayout llView9;

  @NonNull
  public final ConstraintLayout lvLl;

  @NonNull
  public final LinearLayout madelRl;

  /**
   * LabelsView, like UserInfoView, is a widget class from this app's com.zy.gamapp.widgets
   * package; this class only stores the reference.
   */
  @NonNull
  public final LabelsView myHobby;

  @NonNull
  public final ConstraintLayout myHobbyCl;

  @NonNull
  public final TextView myHobbyEditTv;

  @NonNull
  public final TextView myHobbyTitleTv;

  @NonNull
  public final LabelsView myLabels;

  @NonNull
  public final ConstraintLayout myLabelsCl;

  @NonNull
  public final TextView myLabelsEditTv;

  @NonNull
  public final TextView myLabelsTitleTv;

  @NonNull
  public final ImageView myPhotoIv;

  @NonNull
  public final TextView nameVerifyTv;

  @NonNull
  public final TextView onlineTv;

  @NonNull
  public final TextView phoneVerifyTv;

  @NonNull
  public final ImageView playIv;

  @NonNull
  public final RelativeLayout playRl;

  /**
   * SVGAImageView comes from the svgaplayer library; as with the other views, nothing here loads
   * or starts playback.
   */
  @NonNull
  public final SVGAImageView playSvag;

  @NonNull
  public final ConstraintLayout richLevelLl;

  @NonNull
  public final TextView richLevelTv;

  @NonNull
  public final TextView signatureLikeTv;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final ImageView tipIv;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBase;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvFansNum;

  @NonNull
  public final TextView tvGiftWallNum;

  @NonNull
  public final TextView tvTitle;

  /**
   * The user-prefixed fields are mostly UserInfoView, but userId and userName are TextView, so
   * each field's type has to be checked rather than assumed from the prefix.
   */
  @NonNull
  public final UserInfoView userAge;

  @NonNull
  public final UserInfoView userAppointment;

  @NonNull
  public final UserInfoView userBuyBar;

  @NonNull
  public final UserInfoView userBuyHouse;

  @NonNull
  public final UserInfoView userCohabitation;

  @NonNull
  public final UserInfoView userConstellation;

  @NonNull
  public final UserInfoView userEducation;

  @NonNull
  public final UserInfoView userHeight;

  @NonNull
  public final UserInfoView userHometown;

  @NonNull
  public final TextView userId;

  @NonNull
  public final UserInfoView userIncome;

  @NonNull
  public final UserInfoView userJob;

  @NonNull
  public final UserInfoView userLivingSituation;

  @NonNull
  public final UserInfoView userMarriage;

  @NonNull
  public final TextView userName;

  /**
   * Banner is a widget from the com.zy.banner package; only the reference is held here.
   */
  @NonNull
  public final Banner userPhotosBanner;

  @NonNull
  public final UserInfoView userPurpose;

  @NonNull
  public final UserInfoView userReal;

  @NonNull
  public final UserInfoView userRealPerson;

  @NonNull
  public final UserInfoView userWeight;

  @NonNull
  public final ImageView verifyIv;

  @NonNull
  public final TextView verifyTv;

  @NonNull
  public final View viewMask;

  @NonNull
  public final RelativeLayout voiceSignatureLl;

  @NonNull
  public final TextView womenVerifyTv;

  /**
   * Parameters follow the same alphabetical order as the fields, and each one is stored unchanged.
   * Many neighbours share a type: declarationEditTv, declarationTitleTv, declarationTv and editBtn
   * are four TextViews in a row. A caller that swaps two of them still compiles, and the fields
   * then point at the wrong views. _localFieldCount is forwarded to ViewDataBinding as the number
   * of observable local fields the subclass tracks.
   */
  public ProfilePreviewDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout activityMain, AppBarLayout appbarLayout, ImageView baseIv,
      ConstraintLayout charmLevelLl, TextView charmLevelTv, ConstraintLayout declarationCl,
      TextView declarationEditTv, TextView declarationTitleTv, TextView declarationTv,
      TextView editBtn, ConstraintLayout fansNumLl, ConstraintLayout giftWallLl,
      TextView giftWallTitle, RecyclerView indicatorRcv, ConstraintLayout inductionCl,
      TextView inductionContentTv, TextView inductionEditTv, TextView inductionTitleTv,
      ConstraintLayout interviewCl, TextView interviewEditTv, RecyclerView interviewRcv,
      TextView interviewTitleTv, ImageView ivBack, ImageView ivDrillSmallIcon, ImageView ivMadel,
      View line1, View line2, View line3, View line4, ConstraintLayout llBottom,
      LinearLayout llTitle, LinearLayout llView1, LinearLayout llView2, LinearLayout llView3,
      LinearLayout llView4, LinearLayout llView5, LinearLayout llView6, LinearLayout llView7,
      LinearLayout llView8, LinearLayout llView9, ConstraintLayout lvLl, LinearLayout madelRl,
      LabelsView myHobby, ConstraintLayout myHobbyCl, TextView myHobbyEditTv,
      TextView myHobbyTitleTv, LabelsView myLabels, ConstraintLayout myLabelsCl,
      TextView myLabelsEditTv, TextView myLabelsTitleTv, ImageView myPhotoIv, TextView nameVerifyTv,
      TextView onlineTv, TextView phoneVerifyTv, ImageView playIv, RelativeLayout playRl,
      SVGAImageView playSvag, ConstraintLayout richLevelLl, TextView richLevelTv,
      TextView signatureLikeTv, TextView text1, TextView text2, TextView text3, ImageView tipIv,
      Toolbar toolbar, TextView tvBase, TextView tvCopy, TextView tvFansNum, TextView tvGiftWallNum,
      TextView tvTitle, UserInfoView userAge, UserInfoView userAppointment, UserInfoView userBuyBar,
      UserInfoView userBuyHouse, UserInfoView userCohabitation, UserInfoView userConstellation,
      UserInfoView userEducation, UserInfoView userHeight, UserInfoView userHometown,
      TextView userId, UserInfoView userIncome, UserInfoView userJob,
      UserInfoView userLivingSituation, UserInfoView userMarriage, TextView userName,
      Banner userPhotosBanner, UserInfoView userPurpose, UserInfoView userReal,
      UserInfoView userRealPerson, UserInfoView userWeight, ImageView verifyIv, TextView verifyTv,
      View viewMask, RelativeLayout voiceSignatureLl, TextView womenVerifyTv) {
    // Java requires this call before any field assignment; it passes the component, root view and
    // local field count on to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    // Plain reference copies; the @NonNull on each field holds only because the caller supplies a
    // view for every parameter.
    this.activityMain = activityMain;
    this.appbarLayout = appbarLayout;
    this.baseIv = baseIv;
    this.charmLevelLl = charmLevelLl;
    this.charmLevelTv = charmLevelTv;
    this.declarationCl = declarationCl;
    this.declarationEditTv = declarationEditTv;
    this.declarationTitleTv = declarationTitleTv;
    this.declarationTv = declarationTv;
    this.editBtn = editBtn;
    this.fansNumLl = fansNumLl;
    this.giftWallLl = giftWallLl;
    this.giftWallTitle = giftWallTitle;
    this.indicatorRcv = indicatorRcv;
    this.inductionCl = inductionCl;
    this.inductionContentTv = inductionContentTv;
    this.inductionEditTv = inductionEditTv;
    this.inductionTitleTv = inductionTitleTv;
    this.interviewCl = interviewCl;
    this.interviewEditTv = interviewEditTv;
    this.interviewRcv = interviewRcv;
    this.interviewTitleTv = interviewTitleTv;
    this.ivBack = ivBack;
    this.ivDrillSmallIcon = ivDrillSmallIcon;
    this.ivMadel = ivMadel;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.llBottom = llBottom;
    this.llTitle = llTitle;
    this.llView1 = llView1;
    this.llView2 = llView2;
    this.llView3 = llView3;
    this.llView4 = llView4;
    this.llView5 = llView5;
    this.llView6 = llView6;
    this.llView7 = llView7;
    this.llView8 = llView8;
    this.llView9 = llView9;
    this.lvLl = lvLl;
    this.madelRl = madelRl;
    this.myHobby = myHobby;
    this.myHobbyCl = myHobbyCl;
    this.myHobbyEditTv = myHobbyEditTv;
    this.myHobbyTitleTv = myHobbyTitleTv;
    this.myLabels = myLabels;
    this.myLabelsCl = myLabelsCl;
    this.myLabelsEditTv = myLabelsEditTv;
    this.myLabelsTitleTv = myLabelsTitleTv;
    this.myPhotoIv = myPhotoIv;
    this.nameVerifyTv = nameVerifyTv;
    this.onlineTv = onlineTv;
    this.phoneVerifyTv = phoneVerifyTv;
    this.playIv = playIv;
    this.playRl = playRl;
    this.playSvag = playSvag;
    this.richLevelLl = richLevelLl;
    this.richLevelTv = richLevelTv;
    this.signatureLikeTv = signatureLikeTv;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.tipIv = tipIv;
    this.toolbar = toolbar;
    this.tvBase = tvBase;
    this.tvCopy = tvCopy;
    this.tvFansNum = tvFansNum;
    this.tvGiftWallNum = tvGiftWallNum;
    this.tvTitle = tvTitle;
    this.userAge = userAge;
    this.userAppointment = userAppointment;
    this.userBuyBar = userBuyBar;
    this.userBuyHouse = userBuyHouse;
    this.userCohabitation = userCohabitation;
    this.userConstellation = userConstellation;
    this.userEducation = userEducation;
    this.userHeight = userHeight;
    this.userHometown = userHometown;
    this.userId = userId;
    this.userIncome = userIncome;
    this.userJob = userJob;
    this.userLivingSituation = userLivingSituation;
    this.userMarriage = userMarriage;
    this.userName = userName;
    this.userPhotosBanner = userPhotosBanner;
    this.userPurpose = userPurpose;
    this.userReal = userReal;
    this.userRealPerson = userRealPerson;
    this.userWeight = userWeight;
    this.verifyIv = verifyIv;
    this.verifyTv = verifyTv;
    this.viewMask = viewMask;
    this.voiceSignatureLl = voiceSignatureLl;
    this.womenVerifyTv = womenVerifyTv;
  }

  /**
   * Inflates activity_profile_preview with the default component. As with LayoutInflater, a true
   * attachToRoot adds the inflated view to root; otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ProfilePreviewDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the resulting root view is attached nowhere and the caller must
   * add it, for example through setContentView(binding.getRoot()).
   */
  @NonNull
  public static ProfilePreviewDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from activity_profile_preview, since the layout id passed on below is fixed
   * to that layout.
   */
  public static ProfilePreviewDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads take the component as Object; the non-deprecated ones above all route
   * here, passing DataBindingUtil.getDefaultComponent.
   */
  @Deprecated
  @NonNull
  public static ProfilePreviewDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so this can only produce a binding for activity_profile_preview; the
    // type argument gives the result its static type.
    return ViewDataBinding.<ProfilePreviewDataBinding>inflateInternal(inflater, R.layout.activity_profile_preview, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ProfilePreviewDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, with root null and attachToRoot false, so the inflated view is
    // not attached to anything.
    return ViewDataBinding.<ProfilePreviewDataBinding>inflateInternal(inflater, R.layout.activity_profile_preview, null, false, component);
  }

  @Deprecated
  public static ProfilePreviewDataBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the static ViewDataBinding.bind with the component first and the layout id last, then
    // casts; the cast succeeds only if the library returns a subclass of this type for that
    // layout.
    return (ProfilePreviewDataBinding)bind(component, view, R.layout.activity_profile_preview);
  }
}
