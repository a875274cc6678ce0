/*
 * Wraps the video-call layout: mapBindings fills a 65-slot array with the root, two included
 * layouts' bindings and 62 views with ids, and the constructor hands them all to the base class.
 * The two included bindings become children of this one, so invalidation, the pending check, the
 * lifecycle owner and execution are each forwarded to includeMoney and includeTip. A dirty mask
 * guarded by this object's lock records which of the two observed fields changed, plus a bit only
 * invalidateAll sets. executeBindings clears the mask and then runs both children's pending
 * bindings.
 */
package com.zy.gamapp;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class TRTCVideoCallDataBindingImpl extends TRTCVideoCallDataBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new IncludedLayouts(65);
    // The includes sit inside slot 0, the root: layout_top_tip lands in slot 2 and
    // view_call_money_countdown in slot 1, paired by position across the three arrays, so
    // reordering one array alone misroutes a binding.
    sIncludes.setIncludes(0,
      new String[] {"layout_top_tip", "view_call_money_countdown"},
      new int[] {2, 1},
      new int[] {R.layout.layout_top_tip, R.layout.view_call_money_countdown});
    // Ids take slots 3 to 64, after the two include slots; each slot decides which constructor
    // cast reads that view, e.g. R.id.banner goes to slot 4 and is cast to Banner.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.anim_view, 3);
    sViewsWithIds.put(R.id.banner, 4);
    sViewsWithIds.put(R.id.bottom, 5);
    sViewsWithIds.put(R.id.call_cost_tv, 6);
    sViewsWithIds.put(R.id.cl_call_free, 7);
    sViewsWithIds.put(R.id.container, 8);
    sViewsWithIds.put(R.id.free_tag_iv, 9);
    sViewsWithIds.put(R.id.gift_number_view, 10);
    sViewsWithIds.put(R.id.group_interactive_topic, 11);
    sViewsWithIds.put(R.id.group_inviting, 12);
    sViewsWithIds.put(R.id.group_sponsor, 13);
    sViewsWithIds.put(R.id.guide_indicator, 14);
    sViewsWithIds.put(R.id.img_camera, 15);
    sViewsWithIds.put(R.id.img_dialing, 16);
    sViewsWithIds.put(R.id.img_face_off, 17);
    sViewsWithIds.put(R.id.img_gift_face, 18);
    sViewsWithIds.put(R.id.img_hangup, 19);
    sViewsWithIds.put(R.id.img_sponsor_avatar, 20);
    sViewsWithIds.put(R.id.img_video_off, 21);
    sViewsWithIds.put(R.id.iv_card, 22);
    sViewsWithIds.put(R.id.iv_cost_card, 23);
    sViewsWithIds.put(R.id.iv_gratia_tag2, 24);
    sViewsWithIds.put(R.id.iv_gratia_tag3, 25);
    sViewsWithIds.put(R.id.iv_interactive_topic, 26);
    sViewsWithIds.put(R.id.iv_interactive_topics_close, 27);
    sViewsWithIds.put(R.id.iv_video_small, 28);
    sViewsWithIds.put(R.id.iv_yellow, 29);
    sViewsWithIds.put(R.id.ll_beauty, 30);
    sViewsWithIds.put(R.id.ll_dialing, 31);
    sViewsWithIds.put(R.id.ll_face_off, 32);
    sViewsWithIds.put(R.id.ll_gift_face, 33);
    sViewsWithIds.put(R.id.ll_hangup, 34);
    sViewsWithIds.put(R.id.ll_interactive_topics, 35);
    sViewsWithIds.put(R.id.ll_interactive_topics_item, 36);
    sViewsWithIds.put(R.id.ll_money, 37);
    sViewsWithIds.put(R.id.ll_video_off, 38);
    sViewsWithIds.put(R.id.rcv_topic, 39);
    sViewsWithIds.put(R.id.shade_sponsor, 40);
    sViewsWithIds.put(R.id.svga_player, 41);
    sViewsWithIds.put(R.id.top_guide_line, 42);
    sViewsWithIds.put(R.id.trtc_layout_manager, 43);
    sViewsWithIds.put(R.id.tv_card_num, 44);
    sViewsWithIds.put(R.id.tv_card_num_show, 45);
    sViewsWithIds.put(R.id.tv_charging, 46);
    sViewsWithIds.put(R.id.tv_free_time, 47);
    sViewsWithIds.put(R.id.tv_free_time_des, 48);
    sViewsWithIds.put(R.id.tv_interactive_topic_select, 49);
    sViewsWithIds.put(R.id.tv_interactive_topics_content, 50);
    sViewsWithIds.put(R.id.tv_interactive_topics_countdown, 51);
    sViewsWithIds.put(R.id.tv_interactive_topics_title, 52);
    sViewsWithIds.put(R.id.tv_network, 53);
    sViewsWithIds.put(R.id.tv_sponsor_city, 54);
    sViewsWithIds.put(R.id.tv_sponsor_user_name, 55);
    sViewsWithIds.put(R.id.tv_sponsor_video_tag, 56);
    sViewsWithIds.put(R.id.tv_time, 57);
    sViewsWithIds.put(R.id.tv_tip, 58);
    sViewsWithIds.put(R.id.tv_video_open, 59);
    sViewsWithIds.put(R.id.tv_yellowish, 60);
    sViewsWithIds.put(R.id.user_info, 61);
    sViewsWithIds.put(R.id.video_player, 62);
    sViewsWithIds.put(R.id.view_bottom, 63);
    sViewsWithIds.put(R.id.view_top, 64);
  }

  public TRTCVideoCallDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Passes 65 so the array covers slots 0 through 64, all of which the private constructor
    // reads.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 65, sIncludes, sViewsWithIds));
  }

  private TRTCVideoCallDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 is the local field count, matching the two ids onFieldChange handles. The arguments follow
    // the base constructor's parameter order, not slot order, so slot 1 comes after slot 21 and
    // slot 0 is cast to ClearScreenLayout near the end.
    super(bindingComponent, root, 2
        , (com.tencent.qgame.animplayer.AnimView) bindings[3]
        , (com.zy.banner.Banner) bindings[4]
        , (androidx.constraintlayout.widget.Guideline) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (com.zy.gamapp.widgets.GiftNumberView) bindings[10]
        , (androidx.constraintlayout.widget.Group) bindings[11]
        , (androidx.constraintlayout.widget.Group) bindings[12]
        , (androidx.constraintlayout.widget.Group) bindings[13]
        , (com.youth.banner.indicator.CircleIndicator) bindings[14]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.ImageView) bindings[16]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.ImageView) bindings[18]
        , (android.widget.ImageView) bindings[19]
        , (android.widget.ImageView) bindings[20]
        , (android.widget.ImageView) bindings[21]
        , (com.zy.gamapp.databinding.ViewCallMoneyCountdownBinding) bindings[1]
        , (com.zy.gamapp.databinding.LayoutTopTipBinding) bindings[2]
        , (android.widget.ImageView) bindings[22]
        , (android.widget.ImageView) bindings[23]
        , (android.widget.ImageView) bindings[24]
        , (android.widget.ImageView) bindings[25]
        , (android.widget.ImageView) bindings[26]
        , (android.widget.ImageView) bindings[27]
        , (android.widget.ImageView) bindings[28]
        , (android.widget.ImageView) bindings[29]
        , (android.widget.LinearLayout) bindings[30]
        , (android.widget.RelativeLayout) bindings[31]
        , (android.widget.LinearLayout) bindings[32]
        , (android.widget.LinearLayout) bindings[33]
        , (android.widget.LinearLayout) bindings[34]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
        , (android.widget.LinearLayout) bindings[36]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
        , (android.widget.LinearLayout) bindings[38]
        , (androidx.recyclerview.widget.RecyclerView) bindings[39]
        , (android.view.View) bindings[40]
        , (com.tencent.liteav.showlive.ui.view.ClearScreenLayout) bindings[0]
        , (com.opensource.svgaplayer.SVGAImageView) bindings[41]
        , (androidx.constraintlayout.widget.Guideline) bindings[42]
        , (com.tencent.liteav.trtcvideocalldemo.ui.videolayout.TRTCVideoLayoutManager) bindings[43]
        , (android.widget.TextView) bindings[44]
        , (android.widget.TextView) bindings[45]
        , (android.widget.TextView) bindings[46]
        , (android.widget.TextView) bindings[47]
        , (android.widget.TextView) bindings[48]
        , (android.widget.TextView) bindings[49]
        , (android.widget.TextView) bindings[50]
        , (android.widget.TextView) bindings[51]
        , (android.widget.TextView) bindings[52]
        , (android.widget.TextView) bindings[53]
        , (android.widget.TextView) bindings[54]
        , (android.widget.TextView) bindings[55]
        , (android.widget.TextView) bindings[56]
        , (android.widget.TextView) bindings[57]
        , (android.widget.TextView) bindings[58]
        , (android.widget.TextView) bindings[59]
        , (android.widget.TextView) bindings[60]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[61]
        , (com.zy.gamapp.ui.dynamic.dynamic.EmptyControlTxVideo) bindings[62]
        , (android.view.View) bindings[63]
        , (android.view.View) bindings[64]
        );
    // Registers each include as contained by this binding so that its rebind requests go through
    // this one; the include fields must already be set by the base constructor.
    setContainedBinding(this.includeMoney);
    setContainedBinding(this.includeTip);
    // Clears the layout tag on slideContainerLayout, which mapBindings has already read.
    this.slideContainerLayout.setTag(null);
    setRootTag(root);
    // Marks everything dirty and schedules the first pass, replacing the all-ones initial mask
    // with 0x7.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x7 covers 0x1 and 0x2, which onFieldChange also sets, plus 0x4, which only this method
      // sets.
      mDirtyFlags = 0x7L;
    }
    // The children's flags must be set too, because executeBindingsOn runs a child's bindings only
    // when that child reports pending ones.
    includeMoney.invalidateAll();
    includeTip.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Checks its own mask under the lock, then each child in turn; it returns true on the first
    // dirty one and false only when all three are clean.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (includeMoney.hasPendingBindings()) {
      return true;
    }
    if (includeTip.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for any id and value while storing nothing; executeBindings reads no variables.
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    // Hands the same owner to both includes so that they observe with this binding's lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    includeMoney.setLifecycleOwner(lifecycleOwner);
    includeTip.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field 0 sets bit 0x1 and field 1 sets bit 0x2, under the same lock the readers take;
    // returning true tells the base class to schedule a rebind. Any other id returns false and
    // changes nothing.
    switch (localFieldId) {
      case 0:
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      case 1:
        synchronized(this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clears the mask before the children run, so a change that lands during their pass sets a
    // fresh bit and is kept.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Runs each child's pending bindings now, money countdown first, as part of this pass.
    executeBindingsOn(includeMoney);
    executeBindingsOn(includeTip);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
