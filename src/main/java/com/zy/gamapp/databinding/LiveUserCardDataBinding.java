/*
 * Exposes the fifty-six views of the live room user card as public final fields, with static
 * inflate and bind entry points for R.layout.dialog_live_user_card. A subclass constructor fills
 * the fields once, in the order of its bindings slots 1 to 56, and they cannot change after that.
 * Two fields, familyLevelView and inviteEntryPanel, hold bindings of included layouts rather than
 * plain views. The root LinearLayout has no field here and is reached through getRoot.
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
 * Binding of layout/dialog_live_user_card.xml in the form the data binding compiler writes: the
 * live room user card.
 */
public abstract class LiveUserCardDataBinding extends ViewDataBinding {
  /**
   * Filled from slot 1 (R.id.ivDressBg); svgaDressBg below comes from slot 2 and is an
   * SVGAImageView from the SVGA player library.
   */
  @NonNull
  public final android.widget.ImageView ivDressBg;

  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView svgaDressBg;

  /**
   * AvatarPanel from slot 3; cpHeadIv at slot 29 uses the same class.
   */
  @NonNull
  public final com.tencent.qcloud.tim.uikit.component.svga.AvatarPanel headIv;

  /**
   * Bound from R.id.iv_more at slot 4; the field name is the camelCase form of that snake_case id.
   */
  @NonNull
  public final android.widget.ImageView ivMore;

  @NonNull
  public final android.widget.ImageView ivPersonalityTitles;

  @NonNull
  public final android.widget.TextView userNameTv;

  @NonNull
  public final android.widget.ImageView subIv;

  @NonNull
  public final android.widget.ImageView ivDrillSmallIcon;

  /**
   * ageTv, anchorTv and anchorLevelTv fill slots 9 to 11, and anchorLevelTv in slot 11 is an
   * AnchorLevelView.
   */
  @NonNull
  public final android.widget.TextView ageTv;

  @NonNull
  public final android.widget.TextView anchorTv;

  @NonNull
  public final com.zy.gamapp.widgets.AnchorLevelView anchorLevelTv;

  @NonNull
  public final android.widget.TextView partyRoleTv;

  @NonNull
  public final android.widget.TextView userManagerTv;

  /**
   * userIdTv and copyTv take slots 14 and 15.
   */
  @NonNull
  public final android.widget.TextView userIdTv;

  @NonNull
  public final android.widget.TextView copyTv;

  @NonNull
  public final android.widget.TextView positionTv;

  @NonNull
  public final android.widget.TextView positionNewTv;

  /**
   * richLevelTv, charmLevelTv and fansNumTv come from slots 18 to 20.
   */
  @NonNull
  public final android.widget.TextView richLevelTv;

  @NonNull
  public final android.widget.TextView charmLevelTv;

  @NonNull
  public final android.widget.TextView fansNumTv;

  /**
   * A TextView from slot 21.
   */
  @NonNull
  public final android.widget.TextView giftWall;

  /**
   * Container from R.id.cl_affinity at slot 22; the views from tvAffinityLeft through
   * tvAffinityRight take slots 23 to 28.
   */
  @NonNull
  public final android.widget.LinearLayout clAffinity;

  @NonNull
  public final android.widget.TextView tvAffinityLeft;

  /**
   * The four AffinityHeadView fields, affinityView1 to affinityView4, occupy slots 24 to 27 in
   * order.
   */
  @NonNull
  public final com.zy.gamapp.family.affinity.AffinityHeadView affinityView1;

  @NonNull
  public final com.zy.gamapp.family.affinity.AffinityHeadView affinityView2;

  @NonNull
  public final com.zy.gamapp.family.affinity.AffinityHeadView affinityView3;

  @NonNull
  public final com.zy.gamapp.family.affinity.AffinityHeadView affinityView4;

  @NonNull
  public final android.widget.TextView tvAffinityRight;

  /**
   * cpHeadIv and cpIconIv fill slots 29 and 30.
   */
  @NonNull
  public final com.tencent.qcloud.tim.uikit.component.svga.AvatarPanel cpHeadIv;

  @NonNull
  public final android.widget.ImageView cpIconIv;

  /**
   * familyGroup through familyPositionTv take slots 31 to 37.
   */
  @NonNull
  public final android.widget.LinearLayout familyGroup;

  @NonNull
  public final android.widget.LinearLayout familyBgView;

  @NonNull
  public final android.widget.ImageView familyIcon;

  @NonNull
  public final android.widget.TextView familyNameTv;

  /**
   * A nested binding, not a view: the implementation passes FamilyLevelLabelBinding.bind of the
   * view in slot 35, or null when that slot is empty.
   */
  @NonNull
  public final com.zy.gamapp.databinding.FamilyLevelLabelBinding familyLevelView;

  @NonNull
  public final android.widget.TextView familyNumberTv;

  @NonNull
  public final android.widget.TextView familyPositionTv;

  @NonNull
  public final android.widget.LinearLayout familyInviteGroup;

  /**
   * Follows the same pattern as familyLevelView, using slot 39 and
   * LayoutUserCardInviteEntryBinding.bind, or null when that slot is empty.
   */
  @NonNull
  public final com.zy.gamapp.databinding.LayoutUserCardInviteEntryBinding inviteEntryPanel;

  /**
   * fansGroupLayout through fansGroupTipsTv take slots 40 to 45.
   */
  @NonNull
  public final android.widget.LinearLayout fansGroupLayout;

  @NonNull
  public final android.widget.ImageView anchorHeadIv;

  @NonNull
  public final android.widget.ImageView myHeadIv;

  @NonNull
  public final android.widget.TextView fansGroupNameTv;

  /**
   * Typed as the barrage widget library's DrawableTextView, so code that reads it as a plain
   * TextView still works through the subclass.
   */
  @NonNull
  public final com.tencent.qcloud.tuikit.tuibarrage.widget.DrawableTextView fansGroupLevel;

  @NonNull
  public final android.widget.TextView fansGroupTipsTv;

  @NonNull
  public final android.widget.ImageView ivWish;

  @NonNull
  public final android.widget.TextView goLiveRoomTv;

  /**
   * A plain View at slot 48; because it is typed only as View, any view class under that id passes
   * the cast.
   */
  @NonNull
  public final android.view.View clickView;

  /**
   * bottomLL through addAttentionBtn occupy slots 49 to 56, the end of the bindings array.
   */
  @NonNull
  public final android.widget.LinearLayout bottomLL;

  @NonNull
  public final android.widget.TextView aiteTaTv;

  @NonNull
  public final android.widget.LinearLayout followLl;

  @NonNull
  public final android.widget.ImageView followIv;

  @NonNull
  public final android.widget.TextView followTv;

  @NonNull
  public final android.widget.LinearLayout messageLl;

  @NonNull
  public final android.widget.TextView sendGift;

  @NonNull
  public final android.widget.TextView addAttentionBtn;

  /**
   * Parameters arrive in field order, and that order must match the slot order the implementation
   * passes. Swapping two arguments of the same type, such as userIdTv and copyTv, would still
   * compile but put the views in the wrong fields.
   */
  protected LiveUserCardDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivDressBg,
      com.opensource.svgaplayer.SVGAImageView svgaDressBg,
      com.tencent.qcloud.tim.uikit.component.svga.AvatarPanel headIv,
      android.widget.ImageView ivMore,
      android.widget.ImageView ivPersonalityTitles,
      android.widget.TextView userNameTv,
      android.widget.ImageView subIv,
      android.widget.ImageView ivDrillSmallIcon,
      android.widget.TextView ageTv,
      android.widget.TextView anchorTv,
      com.zy.gamapp.widgets.AnchorLevelView anchorLevelTv,
      android.widget.TextView partyRoleTv,
      android.widget.TextView userManagerTv,
      android.widget.TextView userIdTv,
      android.widget.TextView copyTv,
      android.widget.TextView positionTv,
      android.widget.TextView positionNewTv,
      android.widget.TextView richLevelTv,
      android.widget.TextView charmLevelTv,
      android.widget.TextView fansNumTv,
      android.widget.TextView giftWall,
      android.widget.LinearLayout clAffinity,
      android.widget.TextView tvAffinityLeft,
      com.zy.gamapp.family.affinity.AffinityHeadView affinityView1,
      com.zy.gamapp.family.affinity.AffinityHeadView affinityView2,
      com.zy.gamapp.family.affinity.AffinityHeadView affinityView3,
      com.zy.gamapp.family.affinity.AffinityHeadView affinityView4,
      android.widget.TextView tvAffinityRight,
      com.tencent.qcloud.tim.uikit.component.svga.AvatarPanel cpHeadIv,
      android.widget.ImageView cpIconIv,
      android.widget.LinearLayout familyGroup,
      android.widget.LinearLayout familyBgView,
      android.widget.ImageView familyIcon,
      android.widget.TextView familyNameTv,
      com.zy.gamapp.databinding.FamilyLevelLabelBinding familyLevelView,
      android.widget.TextView familyNumberTv,
      android.widget.TextView familyPositionTv,
      android.widget.LinearLayout familyInviteGroup,
      com.zy.gamapp.databinding.LayoutUserCardInviteEntryBinding inviteEntryPanel,
      android.widget.LinearLayout fansGroupLayout,
      android.widget.ImageView anchorHeadIv,
      android.widget.ImageView myHeadIv,
      android.widget.TextView fansGroupNameTv,
      com.tencent.qcloud.tuikit.tuibarrage.widget.DrawableTextView fansGroupLevel,
      android.widget.TextView fansGroupTipsTv,
      android.widget.ImageView ivWish,
      android.widget.TextView goLiveRoomTv,
      android.view.View clickView,
      android.widget.LinearLayout bottomLL,
      android.widget.TextView aiteTaTv,
      android.widget.LinearLayout followLl,
      android.widget.ImageView followIv,
      android.widget.TextView followTv,
      android.widget.LinearLayout messageLl,
      android.widget.TextView sendGift,
      android.widget.TextView addAttentionBtn) {
    // _localFieldCount is the number of observable fields the binding tracks; the implementation
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDressBg = ivDressBg;
    this.svgaDressBg = svgaDressBg;
    this.headIv = headIv;
    this.ivMore = ivMore;
    this.ivPersonalityTitles = ivPersonalityTitles;
    this.userNameTv = userNameTv;
    this.subIv = subIv;
    this.ivDrillSmallIcon = ivDrillSmallIcon;
    this.ageTv = ageTv;
    this.anchorTv = anchorTv;
    this.anchorLevelTv = anchorLevelTv;
    this.partyRoleTv = partyRoleTv;
    this.userManagerTv = userManagerTv;
    this.userIdTv = userIdTv;
    this.copyTv = copyTv;
    this.positionTv = positionTv;
    this.positionNewTv = positionNewTv;
    this.richLevelTv = richLevelTv;
    this.charmLevelTv = charmLevelTv;
    this.fansNumTv = fansNumTv;
    this.giftWall = giftWall;
    this.clAffinity = clAffinity;
    this.tvAffinityLeft = tvAffinityLeft;
    this.affinityView1 = affinityView1;
    this.affinityView2 = affinityView2;
    this.affinityView3 = affinityView3;
    this.affinityView4 = affinityView4;
    this.tvAffinityRight = tvAffinityRight;
    this.cpHeadIv = cpHeadIv;
    this.cpIconIv = cpIconIv;
    this.familyGroup = familyGroup;
    this.familyBgView = familyBgView;
    this.familyIcon = familyIcon;
    this.familyNameTv = familyNameTv;
    this.familyLevelView = familyLevelView;
    this.familyNumberTv = familyNumberTv;
    this.familyPositionTv = familyPositionTv;
    this.familyInviteGroup = familyInviteGroup;
    this.inviteEntryPanel = inviteEntryPanel;
    this.fansGroupLayout = fansGroupLayout;
    this.anchorHeadIv = anchorHeadIv;
    this.myHeadIv = myHeadIv;
    this.fansGroupNameTv = fansGroupNameTv;
    this.fansGroupLevel = fansGroupLevel;
    this.fansGroupTipsTv = fansGroupTipsTv;
    this.ivWish = ivWish;
    this.goLiveRoomTv = goLiveRoomTv;
    this.clickView = clickView;
    this.bottomLL = bottomLL;
    this.aiteTaTv = aiteTaTv;
    this.followLl = followLl;
    this.followIv = followIv;
    this.followTv = followTv;
    this.messageLl = messageLl;
    this.sendGift = sendGift;
    this.addAttentionBtn = addAttentionBtn;
  }

  /**
   * Uses DataBindingUtil's default component and defers to the four-argument overload.
   */
  @NonNull
  public static LiveUserCardDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveUserCardDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the card layout and binds it in one step, attaching it to root only when
    // attachToRoot is true.
    return ViewDataBinding.<LiveUserCardDataBinding>inflateInternal(inflater, R.layout.dialog_live_user_card, root, attachToRoot, component);
  }

  @NonNull
  public static LiveUserCardDataBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveUserCardDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveUserCardDataBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a card view that is already inflated; the cast assumes the layout id maps to a
    // LiveUserCardDataBinding subclass.
    return (LiveUserCardDataBinding)bind(component, view, R.layout.dialog_live_user_card);
  }
}
