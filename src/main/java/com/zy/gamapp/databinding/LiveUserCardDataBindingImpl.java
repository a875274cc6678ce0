/*
 * Builds a LiveUserCardDataBinding by collecting the card's views in one walk of the inflated
 * tree, using a static table that gives each view id a slot in the bindings array. The constructor
 * casts each slot to its field type, wraps the two included layouts in their own bindings, clears
 * the root's tag and registers the binding on the root. The card has no variables or expressions,
 * so the dirty-flag methods only track and clear one pending-rebind bit.
 */
package com.zy.gamapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.zy.gamapp.R;

public class LiveUserCardDataBindingImpl extends LiveUserCardDataBinding {

  /**
   * Null, so no included layout is resolved through a layout-tag table; slots 35 and 39 are found
   * by id instead and wrapped in the constructor.
   */
  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot numbers run from 1 to 56 with no gaps and follow the order of the base constructor's
    // parameters. Slot 0 is left for the root, which mapBindings places by its layout tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivDressBg, 1);
    sViewsWithIds.put(R.id.svgaDressBg, 2);
    sViewsWithIds.put(R.id.headIv, 3);
    sViewsWithIds.put(R.id.iv_more, 4);
    sViewsWithIds.put(R.id.ivPersonalityTitles, 5);
    sViewsWithIds.put(R.id.userNameTv, 6);
    sViewsWithIds.put(R.id.subIv, 7);
    sViewsWithIds.put(R.id.ivDrillSmallIcon, 8);
    sViewsWithIds.put(R.id.ageTv, 9);
    sViewsWithIds.put(R.id.anchorTv, 10);
    sViewsWithIds.put(R.id.anchorLevelTv, 11);
    sViewsWithIds.put(R.id.partyRoleTv, 12);
    sViewsWithIds.put(R.id.userManagerTv, 13);
    sViewsWithIds.put(R.id.userIdTv, 14);
    sViewsWithIds.put(R.id.copyTv, 15);
    sViewsWithIds.put(R.id.positionTv, 16);
    sViewsWithIds.put(R.id.positionNewTv, 17);
    sViewsWithIds.put(R.id.richLevelTv, 18);
    sViewsWithIds.put(R.id.charmLevelTv, 19);
    sViewsWithIds.put(R.id.fansNumTv, 20);
    sViewsWithIds.put(R.id.giftWall, 21);
    sViewsWithIds.put(R.id.cl_affinity, 22);
    sViewsWithIds.put(R.id.tvAffinityLeft, 23);
    sViewsWithIds.put(R.id.affinityView1, 24);
    sViewsWithIds.put(R.id.affinityView2, 25);
    sViewsWithIds.put(R.id.affinityView3, 26);
    sViewsWithIds.put(R.id.affinityView4, 27);
    sViewsWithIds.put(R.id.tvAffinityRight, 28);
    sViewsWithIds.put(R.id.cpHeadIv, 29);
    sViewsWithIds.put(R.id.cpIconIv, 30);
    sViewsWithIds.put(R.id.familyGroup, 31);
    sViewsWithIds.put(R.id.familyBgView, 32);
    sViewsWithIds.put(R.id.familyIcon, 33);
    sViewsWithIds.put(R.id.familyNameTv, 34);
    sViewsWithIds.put(R.id.familyLevelView, 35);
    sViewsWithIds.put(R.id.familyNumberTv, 36);
    sViewsWithIds.put(R.id.familyPositionTv, 37);
    sViewsWithIds.put(R.id.familyInviteGroup, 38);
    sViewsWithIds.put(R.id.inviteEntryPanel, 39);
    sViewsWithIds.put(R.id.fansGroupLayout, 40);
    sViewsWithIds.put(R.id.anchorHeadIv, 41);
    sViewsWithIds.put(R.id.myHeadIv, 42);
    sViewsWithIds.put(R.id.fansGroupNameTv, 43);
    sViewsWithIds.put(R.id.fansGroupLevel, 44);
    sViewsWithIds.put(R.id.fansGroupTipsTv, 45);
    sViewsWithIds.put(R.id.ivWish, 46);
    sViewsWithIds.put(R.id.goLiveRoomTv, 47);
    sViewsWithIds.put(R.id.clickView, 48);
    sViewsWithIds.put(R.id.bottomLL, 49);
    sViewsWithIds.put(R.id.aiteTaTv, 50);
    sViewsWithIds.put(R.id.followLl, 51);
    sViewsWithIds.put(R.id.followIv, 52);
    sViewsWithIds.put(R.id.followTv, 53);
    sViewsWithIds.put(R.id.messageLl, 54);
    sViewsWithIds.put(R.id.sendGift, 55);
    sViewsWithIds.put(R.id.addAttentionBtn, 56);
  }

  public LiveUserCardDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 57 slots: the root plus the 56 views in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 57, sIncludes, sViewsWithIds));
  }

  private LiveUserCardDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 observable fields, then each slot cast to its field's type, so a view of a
    // different class under one of these ids throws ClassCastException here. When slots 35 and 39
    // are present, they go through FamilyLevelLabelBinding.bind and
    // LayoutUserCardInviteEntryBinding.bind; otherwise they become null.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (com.opensource.svgaplayer.SVGAImageView) bindings[2]
        , (com.tencent.qcloud.tim.uikit.component.svga.AvatarPanel) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (com.zy.gamapp.widgets.AnchorLevelView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[21]
        , (android.widget.LinearLayout) bindings[22]
        , (android.widget.TextView) bindings[23]
        , (com.zy.gamapp.family.affinity.AffinityHeadView) bindings[24]
        , (com.zy.gamapp.family.affinity.AffinityHeadView) bindings[25]
        , (com.zy.gamapp.family.affinity.AffinityHeadView) bindings[26]
        , (com.zy.gamapp.family.affinity.AffinityHeadView) bindings[27]
        , (android.widget.TextView) bindings[28]
        , (com.tencent.qcloud.tim.uikit.component.svga.AvatarPanel) bindings[29]
        , (android.widget.ImageView) bindings[30]
        , (android.widget.LinearLayout) bindings[31]
        , (android.widget.LinearLayout) bindings[32]
        , (android.widget.ImageView) bindings[33]
        , (android.widget.TextView) bindings[34]
        , (bindings[35] != null) ? com.zy.gamapp.databinding.FamilyLevelLabelBinding.bind((View) bindings[35]) : null
        , (android.widget.TextView) bindings[36]
        , (android.widget.TextView) bindings[37]
        , (android.widget.LinearLayout) bindings[38]
        , (bindings[39] != null) ? com.zy.gamapp.databinding.LayoutUserCardInviteEntryBinding.bind((View) bindings[39]) : null
        , (android.widget.LinearLayout) bindings[40]
        , (android.widget.ImageView) bindings[41]
        , (android.widget.ImageView) bindings[42]
        , (android.widget.TextView) bindings[43]
        , (com.tencent.qcloud.tuikit.tuibarrage.widget.DrawableTextView) bindings[44]
        , (android.widget.TextView) bindings[45]
        , (android.widget.ImageView) bindings[46]
        , (android.widget.TextView) bindings[47]
        , (android.view.View) bindings[48]
        , (android.widget.LinearLayout) bindings[49]
        , (android.widget.TextView) bindings[50]
        , (android.widget.LinearLayout) bindings[51]
        , (android.widget.ImageView) bindings[52]
        , (android.widget.TextView) bindings[53]
        , (android.widget.LinearLayout) bindings[54]
        , (android.widget.TextView) bindings[55]
        , (android.widget.TextView) bindings[56]
        );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    // Runs after the root LinearLayout's tag has been cleared; setRootTag stores this binding on
    // the root so it can be found from the view later.
    setRootTag(root);
    // Marks the binding dirty and requests a rebind, so hasPendingBindings reports true until
    // executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // One bit covers all rebinding, because nothing in the layout is bound to data.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads under the same lock that executeBindings clears the flag with, so the 64-bit value is
    // never seen half written.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for any id and stores nothing, because the layout declares no variables.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Reports no change because no observable field is registered.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flag is the whole rebind; the views are set up only by code that uses the
      // fields.
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts as all ones until the constructor's invalidateAll call sets it to 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
