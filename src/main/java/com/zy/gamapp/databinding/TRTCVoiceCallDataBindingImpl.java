/*
 * Concrete binding for the voice-call layout. The static tables map view ids and two included
 * layouts to slots in a 44-entry array, mapBindings fills that array from the inflated tree, and
 * the private constructor casts each slot into the base-class fields. The binding holds no
 * variables, so executeBindings only clears mDirtyFlags; invalidateAll and hasPendingBindings also
 * reach into the two included child bindings.
 */
package com.zy.gamapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zy.gamapp.R;

public class TRTCVoiceCallDataBindingImpl extends TRTCVoiceCallDataBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Size 44 covers slots 0 to 43: the root in 0, id-mapped views in 1 to 36 and 39 to 43, and
    // the two includes in 37 and 38.
    sIncludes = new IncludedLayouts(44);
    // Both layouts sit directly under the root (slot 0); layout_top_tip takes slot 37 and
    // view_call_money_countdown slot 38. The three arrays are parallel, so positions must line up,
    // and the constructor reads those slots as includeTip and includeMoney.
    sIncludes.setIncludes(0, new String[] {"layout_top_tip", "view_call_money_countdown"}, new int[] {37, 38}, new int[] {R.layout.layout_top_tip, R.layout.view_call_money_countdown});
    sViewsWithIds = new SparseIntArray();
    // Each entry maps a view id to its slot; the numbers are the contract with the casts in the
    // private constructor, e.g. R.id.cl_top_call goes to slot 1, which is passed as the clTopCall
    // argument.
    sViewsWithIds.put(R.id.cl_top_call, 1);
    sViewsWithIds.put(R.id.cl_full_call, 2);
    sViewsWithIds.put(R.id.iv_top_head, 3);
    sViewsWithIds.put(R.id.tv_name, 4);
    sViewsWithIds.put(R.id.iv_official, 5);
    sViewsWithIds.put(R.id.tv_network, 6);
    sViewsWithIds.put(R.id.img_sponsor_avatar, 7);
    sViewsWithIds.put(R.id.tv_sponsor_user_name, 8);
    sViewsWithIds.put(R.id.tv_sponsor_city, 9);
    sViewsWithIds.put(R.id.tv_sponsor_voice_tag, 10);
    sViewsWithIds.put(R.id.tv_call_tips, 11);
    sViewsWithIds.put(R.id.tv_time, 12);
    sViewsWithIds.put(R.id.tv_charging, 13);
    sViewsWithIds.put(R.id.call_cost_tv, 14);
    sViewsWithIds.put(R.id.iv_card, 15);
    sViewsWithIds.put(R.id.tv_card_num, 16);
    sViewsWithIds.put(R.id.tv_card_num_show, 17);
    sViewsWithIds.put(R.id.iv_cost_card, 18);
    sViewsWithIds.put(R.id.free_tag_iv, 19);
    sViewsWithIds.put(R.id.iv_video_small, 20);
    sViewsWithIds.put(R.id.iv_close_mute, 21);
    sViewsWithIds.put(R.id.ll_money, 22);
    sViewsWithIds.put(R.id.cl_call_free, 23);
    sViewsWithIds.put(R.id.tv_free_time, 24);
    sViewsWithIds.put(R.id.tv_free_time_des, 25);
    sViewsWithIds.put(R.id.banner, 26);
    sViewsWithIds.put(R.id.guide_indicator, 27);
    sViewsWithIds.put(R.id.ll_mute, 28);
    sViewsWithIds.put(R.id.img_mute, 29);
    sViewsWithIds.put(R.id.tv_mute, 30);
    sViewsWithIds.put(R.id.ll_hangup, 31);
    sViewsWithIds.put(R.id.iv_hangup, 32);
    sViewsWithIds.put(R.id.ll_dialing, 33);
    sViewsWithIds.put(R.id.iv_answer, 34);
    sViewsWithIds.put(R.id.ll_gift_face, 35);
    sViewsWithIds.put(R.id.img_speaker, 36);
    sViewsWithIds.put(R.id.group_sponsor, 39);
    sViewsWithIds.put(R.id.group_inviting, 40);
    sViewsWithIds.put(R.id.gift_number_view, 41);
    sViewsWithIds.put(R.id.svga_player, 42);
    sViewsWithIds.put(R.id.anim_view, 43);
  }

  public TRTCVoiceCallDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the tree under root, places each view whose id is in sViewsWithIds into
    // its slot and creates the child bindings for the includes, returning an array of length 44.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
  }

  private TRTCVoiceCallDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base class's alphabetical field order, so slots jump: animView takes
    // bindings[43] (anim_view), banner bindings[26]. Afterwards the root's layout-identifying tag
    // is cleared.
    super(bindingComponent, root, 0
        , (com.tencent.qgame.animplayer.AnimView) bindings[43]
        , (com.zy.banner.Banner) bindings[26]
        , (android.widget.TextView) bindings[14]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.ImageView) bindings[19]
        , (com.zy.gamapp.widgets.GiftNumberView) bindings[41]
        , (androidx.constraintlayout.widget.Group) bindings[40]
        , (androidx.constraintlayout.widget.Group) bindings[39]
        , (com.youth.banner.indicator.CircleIndicator) bindings[27]
        , (android.widget.ImageView) bindings[29]
        , (android.widget.ImageView) bindings[36]
        , (android.widget.ImageView) bindings[7]
        , (com.zy.gamapp.databinding.ViewCallMoneyCountdownBinding) bindings[38]
        , (com.zy.gamapp.databinding.LayoutTopTipBinding) bindings[37]
        , (android.widget.ImageView) bindings[34]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.ImageView) bindings[21]
        , (android.widget.ImageView) bindings[18]
        , (android.widget.ImageView) bindings[32]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[20]
        , (android.widget.LinearLayout) bindings[33]
        , (android.widget.LinearLayout) bindings[35]
        , (android.widget.LinearLayout) bindings[31]
        , (android.widget.LinearLayout) bindings[22]
        , (android.widget.LinearLayout) bindings[28]
        , (com.opensource.svgaplayer.SVGAImageView) bindings[42]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[24]
        , (android.widget.TextView) bindings[25]
        , (android.widget.TextView) bindings[30]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[12]
        );
    ((View) bindings[0]).setTag(null);
    // Registers the included bindings as children of this one, so their pending bindings run as
    // part of this binding's pass.
    setContainedBinding(this.includeTip);
    setContainedBinding(this.includeMoney);
    // Stores this binding in the root's tag, which is how DataBindingUtil.getBinding later finds
    // it from the view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // Children are invalidated as well, and requestRebind comes last so the scheduled pass sees
    // every flag already set.
    includeTip.invalidateAll();
    includeMoney.invalidateAll();
    requestRebind();
  }

  /**
   * Checks its own flags under the lock, then includeTip, then includeMoney, returning true at the
   * first one with pending work.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (includeTip.hasPendingBindings()) {
      return true;
    }
    if (includeMoney.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  /**
   * Accepts any variableId and stores nothing, returning true, since this binding holds no
   * variables.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * Field initializers run after super() returns and before the rest of the constructor, so this
   * all-ones value lasts only until the constructor's invalidateAll sets it to 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
