/*
 * Builds the user detail binding from an inflated view tree of 33 slots. Slot 0 is the FrameLayout
 * root, slots 1 to 31 are views found by id through sViewsWithIds, and slot 32 is the binding of
 * the included layout_top_tip. The private constructor hands the slots to the parent constructor
 * in that constructor's parameter order, keeps the root, links the included binding and marks
 * everything dirty. No variables are declared, so executeBindings only clears mDirtyFlags.
 */
package com.zy.gamapp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zy.gamapp.R;

public class UserDetailDataBindingImpl extends UserDetailDataBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Sized to the same 33 slots as the bindings array; entries are keyed by the index of the view
    // that holds the include.
    sIncludes = new IncludedLayouts(33);
    // The include sits directly under slot 0, the root. Its binding goes into slot 32, the one
    // index that sViewsWithIds does not use, and R.layout.layout_top_tip names the layout to bind
    // there.
    sIncludes.setIncludes(0, new String[]{"layout_top_tip"}, new int[]{32}, new int[]{R.layout.layout_top_tip});
    sViewsWithIds = new SparseIntArray();
    // Each id maps to its slot in the bindings array; for example R.id.animView maps to 29, so
    // bindings[29] becomes the animView field.
    sViewsWithIds.put(R.id.appbarLayout, 1);
    sViewsWithIds.put(R.id.nest_scroll, 2);
    sViewsWithIds.put(R.id.banner_container, 3);
    sViewsWithIds.put(R.id.user_photos_banner, 4);
    sViewsWithIds.put(R.id.indicator_rcv, 5);
    sViewsWithIds.put(R.id.view_mask, 6);
    sViewsWithIds.put(R.id.voice_signature_ll, 7);
    sViewsWithIds.put(R.id.play_rl, 8);
    sViewsWithIds.put(R.id.play_iv, 9);
    sViewsWithIds.put(R.id.play_svag, 10);
    sViewsWithIds.put(R.id.signature_like_tv, 11);
    sViewsWithIds.put(R.id.userDetailInfoView, 12);
    sViewsWithIds.put(R.id.toolbar, 13);
    sViewsWithIds.put(R.id.ll_title, 14);
    sViewsWithIds.put(R.id.iv_back, 15);
    sViewsWithIds.put(R.id.tv_title, 16);
    sViewsWithIds.put(R.id.iv_more, 17);
    sViewsWithIds.put(R.id.ll_bottom, 18);
    sViewsWithIds.put(R.id.llSayHi, 19);
    sViewsWithIds.put(R.id.ivHeart, 20);
    sViewsWithIds.put(R.id.tvSayHi, 21);
    sViewsWithIds.put(R.id.tvMessage, 22);
    sViewsWithIds.put(R.id.tvVideo, 23);
    sViewsWithIds.put(R.id.tvFollow, 24);
    sViewsWithIds.put(R.id.tv_remain_times, 25);
    sViewsWithIds.put(R.id.ivGratiaTag, 26);
    sViewsWithIds.put(R.id.next_page, 27);
    sViewsWithIds.put(R.id.tip_svga, 28);
    sViewsWithIds.put(R.id.animView, 29);
    sViewsWithIds.put(R.id.giftNumberView, 30);
    sViewsWithIds.put(R.id.svga_player, 31);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public UserDetailDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 33 is the root, plus 31 id-mapped views, plus one include; mapBindings returns an Object[]
    // of that length, indexed as in sViewsWithIds and sIncludes.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
  }

  private UserDetailDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order: the first is slot 29
    // (animView) and the second is slot 1 (appbarLayout). Swapping two casts of the same type,
    // such as two TextView slots, would still compile but attach the wrong view to a field.
    super(bindingComponent, root, 0
        , (com.tencent.qgame.animplayer.AnimView) bindings[29]
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[3]
        , (com.zy.gamapp.widgets.GiftNumberView) bindings[30]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.ImageView) bindings[26]
        , (android.widget.ImageView) bindings[20]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.LinearLayout) bindings[18]
        , (android.widget.LinearLayout) bindings[19]
        , (android.widget.LinearLayout) bindings[14]
        , (androidx.core.widget.NestedScrollView) bindings[2]
        , (android.widget.LinearLayout) bindings[27]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.RelativeLayout) bindings[8]
        , (com.opensource.svgaplayer.SVGAImageView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (com.opensource.svgaplayer.SVGAImageView) bindings[31]
        , (com.zy.gamapp.databinding.LayoutTopTipBinding) bindings[32]
        , (com.opensource.svgaplayer.SVGAImageView) bindings[28]
        , (androidx.appcompat.widget.Toolbar) bindings[13]
        , (android.widget.TextView) bindings[24]
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[25]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[23]
        , (com.zy.gamapp.widgets.UserDetailInfoView) bindings[12]
        , (com.zy.banner.Banner) bindings[4]
        , (android.view.View) bindings[6]
        , (android.widget.LinearLayout) bindings[7]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Marks this binding as the container of tipPage's binding, so the library routes the
    // include's rebind requests through this binding.
    setContainedBinding(this.tipPage);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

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
   * Set to all ones when the field is initialised, then to 1 by invalidateAll in the constructor;
   * 0 means no pass is pending.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
