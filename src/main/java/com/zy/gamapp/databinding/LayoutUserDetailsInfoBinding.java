/*
 * Binds the children of the layout_user_details_info layout into one object of typed final fields,
 * so callers reach each view without calling findViewById themselves. A caller inflates the layout
 * through either inflate method or passes an already inflated root to bind. Both paths end in
 * bind, which looks up every required child by id in a fixed order. When all are found it hands
 * them to the private constructor, which stores each exactly once. If any child is absent, bind
 * throws naming that id, so a partly filled object is never returned.
 */
package com.zy.gamapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qcloud.tuicore.view.RadiusTextView;
import com.zy.gamapp.R;

/**
 * Holds one reference per required child plus the root. The class is final and its constructor is
 * private, so the static bind, reached directly or through inflate, is the only way to obtain an
 * instance.
 */
public final class LayoutUserDetailsInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the exact view passed to bind, cast to
   * ConstraintLayout there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field name is the camelCase form of its layout id, so be_couple_iv becomes
   * beCoupleIv and ivArrow keeps its own name. Renaming an id in the layout means renaming the
   * matching field, the constructor parameter and the lookup in bind together.
   */
  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final ImageView beCoupleIv;

  @NonNull
  public final ConstraintLayout charmLevelLl;

  @NonNull
  public final TextView charmLevelTv;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final ImageView coupleIv;

  @NonNull
  public final TextView coupleLevelTv;

  @NonNull
  public final RelativeLayout coupleRl;

  @NonNull
  public final ShapeableImageView familyAvatarDecorate;

  @NonNull
  public final LinearLayoutCompat familyContainer;

  @NonNull
  public final AppCompatTextView familyLabel;

  @NonNull
  public final ConstraintLayout fansNumLl;

  @NonNull
  public final ConstraintLayout giftWallLl;

  @NonNull
  public final TextView giftWallTitle;

  @NonNull
  public final RadiusTextView goLiveRoomBtn;

  @NonNull
  public final RadiusTextView goVoiceRoomBtn;

  @NonNull
  public final ConstraintLayout guardLayout;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivDrillSmallIcon;

  @NonNull
  public final ImageView ivGuardHead;

  @NonNull
  public final ImageView ivGuardTag;

  /**
   * Bound to the id ivMadel, which is a different id from the iv_medal behind ivMedal below. Both
   * lookups are required, so the layout must contain both views.
   */
  @NonNull
  public final ImageView ivMadel;

  /**
   * 勋章
   */
  @NonNull
  public final ImageView ivMedal;

  /**
   * 隐身标识
   */
  @NonNull
  public final ImageView ivStealth;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ImageView ivVoiceCover;

  @NonNull
  public final TextView ivVoiceRoomName;

  /**
   * Unlike the other fields, this is not the raw View found under R.id.level. bind wraps that view
   * with ComponentFamilyLevelBinding.bind, so the children inside it are reached through this
   * nested object.
   */
  @NonNull
  public final ComponentFamilyLevelBinding level;

  @NonNull
  public final View line1;

  @NonNull
  public final View line8;

  /**
   * A ConstraintLayout Group. Setting its visibility applies to every view the layout lists as its
   * members, so one call can show or hide a whole set together; voiceGroup below works the same
   * way.
   */
  @NonNull
  public final Group liveGroup;

  @NonNull
  public final TextView liveLevelTv;

  @NonNull
  public final ConstraintLayout llDynamic;

  @NonNull
  public final ConstraintLayout lvLl;

  @NonNull
  public final TextView onlineStateTv;

  /**
   * Only the RecyclerView itself is bound here. No adapter or layout manager is attached, so the
   * list shows nothing until the caller supplies both.
   */
  @NonNull
  public final RecyclerView rcvDynamic;

  @NonNull
  public final ConstraintLayout richLevelLl;

  @NonNull
  public final TextView richLevelTv;

  @NonNull
  public final ImageView targetUserHeadIv;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvDynamicNum;

  @NonNull
  public final TextView tvFansNum;

  @NonNull
  public final TextView tvGiftWallNum;

  @NonNull
  public final TextView tvOfficial;

  @NonNull
  public final TextView userId;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView verifyTipTv;

  @NonNull
  public final View view1;

  @NonNull
  public final RadiusTextView view2;

  @NonNull
  public final RadiusTextView view3;

  @NonNull
  public final Group voiceGroup;

  /**
   * The SVGA view is found and stored, but nothing here loads or starts an animation. Playback is
   * left to whoever uses this field.
   */
  @NonNull
  public final SVGAImageView voiceSvga;

  /**
   * Takes one argument per field in the same order as the declarations above. bind's single call
   * site must keep that order, because several neighbouring parameters share a type, such as
   * ImageView or TextView. A swapped pair would still compile but would silently store the wrong
   * views.
   */
  private LayoutUserDetailsInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatar, @NonNull ImageView beCoupleIv,
      @NonNull ConstraintLayout charmLevelLl, @NonNull TextView charmLevelTv,
      @NonNull AppCompatTextView content, @NonNull ImageView coupleIv,
      @NonNull TextView coupleLevelTv, @NonNull RelativeLayout coupleRl,
      @NonNull ShapeableImageView familyAvatarDecorate,
      @NonNull LinearLayoutCompat familyContainer, @NonNull AppCompatTextView familyLabel,
      @NonNull ConstraintLayout fansNumLl, @NonNull ConstraintLayout giftWallLl,
      @NonNull TextView giftWallTitle, @NonNull RadiusTextView goLiveRoomBtn,
      @NonNull RadiusTextView goVoiceRoomBtn, @NonNull ConstraintLayout guardLayout,
      @NonNull ImageView imageView2, @NonNull ImageView ivArrow,
      @NonNull ImageView ivDrillSmallIcon, @NonNull ImageView ivGuardHead,
      @NonNull ImageView ivGuardTag, @NonNull ImageView ivMadel, @NonNull ImageView ivMedal,
      @NonNull ImageView ivStealth, @NonNull ImageView ivVip, @NonNull ImageView ivVoiceCover,
      @NonNull TextView ivVoiceRoomName, @NonNull ComponentFamilyLevelBinding level,
      @NonNull View line1, @NonNull View line8, @NonNull Group liveGroup,
      @NonNull TextView liveLevelTv, @NonNull ConstraintLayout llDynamic,
      @NonNull ConstraintLayout lvLl, @NonNull TextView onlineStateTv,
      @NonNull RecyclerView rcvDynamic, @NonNull ConstraintLayout richLevelLl,
      @NonNull TextView richLevelTv, @NonNull ImageView targetUserHeadIv, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView text3, @NonNull TextView textView2,
      @NonNull AppCompatTextView title, @NonNull TextView tvAddress, @NonNull TextView tvCopy,
      @NonNull TextView tvDynamicNum, @NonNull TextView tvFansNum, @NonNull TextView tvGiftWallNum,
      @NonNull TextView tvOfficial, @NonNull TextView userId, @NonNull TextView userName,
      @NonNull TextView verifyTipTv, @NonNull View view1, @NonNull RadiusTextView view2,
      @NonNull RadiusTextView view3, @NonNull Group voiceGroup, @NonNull SVGAImageView voiceSvga) {
    // Plain assignments with no checks. Non-null values come from bind, which returns before this
    // point if any lookup yields null.
    this.rootView = rootView;
    this.avatar = avatar;
    this.beCoupleIv = beCoupleIv;
    this.charmLevelLl = charmLevelLl;
    this.charmLevelTv = charmLevelTv;
    this.content = content;
    this.coupleIv = coupleIv;
    this.coupleLevelTv = coupleLevelTv;
    this.coupleRl = coupleRl;
    this.familyAvatarDecorate = familyAvatarDecorate;
    this.familyContainer = familyContainer;
    this.familyLabel = familyLabel;
    this.fansNumLl = fansNumLl;
    this.giftWallLl = giftWallLl;
    this.giftWallTitle = giftWallTitle;
    this.goLiveRoomBtn = goLiveRoomBtn;
    this.goVoiceRoomBtn = goVoiceRoomBtn;
    this.guardLayout = guardLayout;
    this.imageView2 = imageView2;
    this.ivArrow = ivArrow;
    this.ivDrillSmallIcon = ivDrillSmallIcon;
    this.ivGuardHead = ivGuardHead;
    this.ivGuardTag = ivGuardTag;
    this.ivMadel = ivMadel;
    this.ivMedal = ivMedal;
    this.ivStealth = ivStealth;
    this.ivVip = ivVip;
    this.ivVoiceCover = ivVoiceCover;
    this.ivVoiceRoomName = ivVoiceRoomName;
    this.level = level;
    this.line1 = line1;
    this.line8 = line8;
    this.liveGroup = liveGroup;
    this.liveLevelTv = liveLevelTv;
    this.llDynamic = llDynamic;
    this.lvLl = lvLl;
    this.onlineStateTv = onlineStateTv;
    this.rcvDynamic = rcvDynamic;
    this.richLevelLl = richLevelLl;
    this.richLevelTv = richLevelTv;
    this.targetUserHeadIv = targetUserHeadIv;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.textView2 = textView2;
    this.title = title;
    this.tvAddress = tvAddress;
    this.tvCopy = tvCopy;
    this.tvDynamicNum = tvDynamicNum;
    this.tvFansNum = tvFansNum;
    this.tvGiftWallNum = tvGiftWallNum;
    this.tvOfficial = tvOfficial;
    this.userId = userId;
    this.userName = userName;
    this.verifyTipTv = verifyTipTv;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.voiceGroup = voiceGroup;
    this.voiceSvga = voiceSvga;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout, so callers can use
   * layout-specific methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a view that will be placed somewhere later. With no parent and
   * attachToParent false, the returned root gets no layout params from a parent.
   */
  @NonNull
  public static LayoutUserDetailsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is then called on it.
   */
  @NonNull
  public static LayoutUserDetailsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, even when the caller asked to attach. LayoutInflater
    // returns the parent rather than the inflated root when it attaches. Passing false keeps root
    // pointing at the layout's own top view, while a non-null parent still supplies its layout
    // params.
    View root = inflater.inflate(R.layout.layout_user_details_info, parent, false);
    // Attaching is done by hand after inflating, so the binding wraps the layout root whichever
    // way attachToParent is set.
    if (attachToParent) {
      parent.addView(root);
    }
    // Shares the lookup and failure handling with callers that inflated the view themselves.
    return bind(root);
  }

  /**
   * Accepts any view, but it must be a ConstraintLayout holding every id below. A missing id
   * causes a NullPointerException, and a different root type causes a ClassCastException at the
   * final cast. Ids are checked in the order written, and only the first missing one is reported.
   */
  @NonNull
  public static LayoutUserDetailsInfoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception below.
    int id;
    // A labelled block rather than a method, so one shared exit point can build the error from
    // whichever id was set last. The return inside it is the only way out on success.
    missingId: {
      // id is assigned before each lookup so that, at a break, it still holds the id that failed.
      // findChildViewById is generic, so the result is cast to the declared type. A view of
      // another class under this id fails with a ClassCastException here rather than the
      // missing-view error.
      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.be_couple_iv;
      ImageView beCoupleIv = ViewBindings.findChildViewById(rootView, id);
      if (beCoupleIv == null) {
        break missingId;
      }

      id = R.id.charm_level_ll;
      ConstraintLayout charmLevelLl = ViewBindings.findChildViewById(rootView, id);
      if (charmLevelLl == null) {
        break missingId;
      }

      id = R.id.charm_level_tv;
      TextView charmLevelTv = ViewBindings.findChildViewById(rootView, id);
      if (charmLevelTv == null) {
        break missingId;
      }

      id = R.id.content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.couple_iv;
      ImageView coupleIv = ViewBindings.findChildViewById(rootView, id);
      if (coupleIv == null) {
        break missingId;
      }

      id = R.id.couple_level_tv;
      TextView coupleLevelTv = ViewBindings.findChildViewById(rootView, id);
      if (coupleLevelTv == null) {
        break missingId;
      }

      id = R.id.couple_rl;
      RelativeLayout coupleRl = ViewBindings.findChildViewById(rootView, id);
      if (coupleRl == null) {
        break missingId;
      }

      id = R.id.familyAvatarDecorate;
      ShapeableImageView familyAvatarDecorate = ViewBindings.findChildViewById(rootView, id);
      if (familyAvatarDecorate == null) {
        break missingId;
      }

      id = R.id.familyContainer;
      LinearLayoutCompat familyContainer = ViewBindings.findChildViewById(rootView, id);
      if (familyContainer == null) {
        break missingId;
      }

      id = R.id.familyLabel;
      AppCompatTextView familyLabel = ViewBindings.findChildViewById(rootView, id);
      if (familyLabel == null) {
        break missingId;
      }

      id = R.id.fans_num_ll;
      ConstraintLayout fansNumLl = ViewBindings.findChildViewById(rootView, id);
      if (fansNumLl == null) {
        break missingId;
      }

      id = R.id.gift_wall_ll;
      ConstraintLayout giftWallLl = ViewBindings.findChildViewById(rootView, id);
      if (giftWallLl == null) {
        break missingId;
      }

      id = R.id.giftWallTitle;
      TextView giftWallTitle = ViewBindings.findChildViewById(rootView, id);
      if (giftWallTitle == null) {
        break missingId;
      }

      id = R.id.goLiveRoomBtn;
      RadiusTextView goLiveRoomBtn = ViewBindings.findChildViewById(rootView, id);
      if (goLiveRoomBtn == null) {
        break missingId;
      }

      id = R.id.goVoiceRoomBtn;
      RadiusTextView goVoiceRoomBtn = ViewBindings.findChildViewById(rootView, id);
      if (goVoiceRoomBtn == null) {
        break missingId;
      }

      id = R.id.guardLayout;
      ConstraintLayout guardLayout = ViewBindings.findChildViewById(rootView, id);
      if (guardLayout == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // Field and id names differ in style throughout. The lookup uses the id as written in the
      // layout, here iv_drill_small_icon, not the field name.
      id = R.id.iv_drill_small_icon;
      ImageView ivDrillSmallIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDrillSmallIcon == null) {
        break missingId;
      }

      id = R.id.ivGuardHead;
      ImageView ivGuardHead = ViewBindings.findChildViewById(rootView, id);
      if (ivGuardHead == null) {
        break missingId;
      }

      id = R.id.ivGuardTag;
      ImageView ivGuardTag = ViewBindings.findChildViewById(rootView, id);
      if (ivGuardTag == null) {
        break missingId;
      }

      id = R.id.ivMadel;
      ImageView ivMadel = ViewBindings.findChildViewById(rootView, id);
      if (ivMadel == null) {
        break missingId;
      }

      id = R.id.iv_medal;
      ImageView ivMedal = ViewBindings.findChildViewById(rootView, id);
      if (ivMedal == null) {
        break missingId;
      }

      id = R.id.iv_stealth;
      ImageView ivStealth = ViewBindings.findChildViewById(rootView, id);
      if (ivStealth == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.ivVoiceCover;
      ImageView ivVoiceCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceCover == null) {
        break missingId;
      }

      id = R.id.ivVoiceRoomName;
      TextView ivVoiceRoomName = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceRoomName == null) {
        break missingId;
      }

      // Looked up as a plain View first, so that a missing id still leads to the same break and
      // message as every other child.
      id = R.id.level;
      View level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a real view. Any
      // checks it makes on its own children belong to ComponentFamilyLevelBinding.
      ComponentFamilyLevelBinding binding_level = ComponentFamilyLevelBinding.bind(level);

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line8;
      View line8 = ViewBindings.findChildViewById(rootView, id);
      if (line8 == null) {
        break missingId;
      }

      // Groups are looked up like ordinary children, so a Group missing from the layout fails the
      // same way as a missing view.
      id = R.id.liveGroup;
      Group liveGroup = ViewBindings.findChildViewById(rootView, id);
      if (liveGroup == null) {
        break missingId;
      }

      id = R.id.liveLevelTv;
      TextView liveLevelTv = ViewBindings.findChildViewById(rootView, id);
      if (liveLevelTv == null) {
        break missingId;
      }

      id = R.id.llDynamic;
      ConstraintLayout llDynamic = ViewBindings.findChildViewById(rootView, id);
      if (llDynamic == null) {
        break missingId;
      }

      id = R.id.lv_ll;
      ConstraintLayout lvLl = ViewBindings.findChildViewById(rootView, id);
      if (lvLl == null) {
        break missingId;
      }

      id = R.id.online_state_tv;
      TextView onlineStateTv = ViewBindings.findChildViewById(rootView, id);
      if (onlineStateTv == null) {
        break missingId;
      }

      id = R.id.rcvDynamic;
      RecyclerView rcvDynamic = ViewBindings.findChildViewById(rootView, id);
      if (rcvDynamic == null) {
        break missingId;
      }

      id = R.id.rich_level_ll;
      ConstraintLayout richLevelLl = ViewBindings.findChildViewById(rootView, id);
      if (richLevelLl == null) {
        break missingId;
      }

      id = R.id.rich_level_tv;
      TextView richLevelTv = ViewBindings.findChildViewById(rootView, id);
      if (richLevelTv == null) {
        break missingId;
      }

      id = R.id.target_user_head_iv;
      ImageView targetUserHeadIv = ViewBindings.findChildViewById(rootView, id);
      if (targetUserHeadIv == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvDynamicNum;
      TextView tvDynamicNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamicNum == null) {
        break missingId;
      }

      id = R.id.tv_fans_num;
      TextView tvFansNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFansNum == null) {
        break missingId;
      }

      id = R.id.tvGiftWallNum;
      TextView tvGiftWallNum = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftWallNum == null) {
        break missingId;
      }

      id = R.id.tv_official;
      TextView tvOfficial = ViewBindings.findChildViewById(rootView, id);
      if (tvOfficial == null) {
        break missingId;
      }

      id = R.id.user_id;
      TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.verify_tip_tv;
      TextView verifyTipTv = ViewBindings.findChildViewById(rootView, id);
      if (verifyTipTv == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      RadiusTextView view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      RadiusTextView view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.voiceGroup;
      Group voiceGroup = ViewBindings.findChildViewById(rootView, id);
      if (voiceGroup == null) {
        break missingId;
      }

      // Last required lookup. Passing this check means every child from avatar onward was found,
      // so the constructor below receives no nulls.
      id = R.id.voiceSvga;
      SVGAImageView voiceSvga = ViewBindings.findChildViewById(rootView, id);
      if (voiceSvga == null) {
        break missingId;
      }

      // The cast is unchecked until runtime. A root that is not a ConstraintLayout fails here even
      // though every child was found. binding_level, not the raw level view, fills the level slot.
      return new LayoutUserDetailsInfoBinding((ConstraintLayout) rootView, avatar, beCoupleIv,
          charmLevelLl, charmLevelTv, content, coupleIv, coupleLevelTv, coupleRl,
          familyAvatarDecorate, familyContainer, familyLabel, fansNumLl, giftWallLl, giftWallTitle,
          goLiveRoomBtn, goVoiceRoomBtn, guardLayout, imageView2, ivArrow, ivDrillSmallIcon,
          ivGuardHead, ivGuardTag, ivMadel, ivMedal, ivStealth, ivVip, ivVoiceCover, ivVoiceRoomName,
          binding_level, line1, line8, liveGroup, liveLevelTv, llDynamic, lvLl, onlineStateTv,
          rcvDynamic, richLevelLl, richLevelTv, targetUserHeadIv, text1, text2, text3, textView2,
          title, tvAddress, tvCopy, tvDynamicNum, tvFansNum, tvGiftWallNum, tvOfficial, userId,
          userName, verifyTipTv, view1, view2, view3, voiceGroup, voiceSvga);
    }
    // Reached only through a break, with id holding the first lookup that failed. getResourceName
    // turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals that the layout lacks a child this binding needs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
