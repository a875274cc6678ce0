/*
 * Builds the detail-screen binding by running mapBindings once over a 29-slot array: slot 0 holds
 * the root LinearLayout, and slots 1 to 28 come from sViewsWithIds. It then passes 28 of those
 * views to DynamicDetailDataBinding in its parameter order. There are no variables and no observed
 * fields, so the only state is mDirtyFlags. invalidateAll sets it and requests a rebind,
 * hasPendingBindings reports it, and executeBindings clears it without touching any view.
 */
package com.zy.gamapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zy.gamapp.R;

public class DynamicDetailDataBindingImpl extends DynamicDetailDataBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // There are no included layouts, so mapBindings walks only this layout's own views.
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. The slot numbers, not the ids, decide
    // which constructor cast receives the view, so slots must stay unique and below the 29 passed
    // to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.back_iv, 1);
    sViewsWithIds.put(R.id.headIv, 2);
    sViewsWithIds.put(R.id.nicknameTv, 3);
    sViewsWithIds.put(R.id.iv_official, 4);
    sViewsWithIds.put(R.id.more_iv, 5);
    sViewsWithIds.put(R.id.time_address_tv, 6);
    sViewsWithIds.put(R.id.content_tv, 7);
    sViewsWithIds.put(R.id.topic_tag, 8);
    sViewsWithIds.put(R.id.banner_fl, 9);
    sViewsWithIds.put(R.id.banner, 10);
    sViewsWithIds.put(R.id.comment_eys_iv, 11);
    sViewsWithIds.put(R.id.like_iv, 12);
    sViewsWithIds.put(R.id.like_num_tv, 13);
    sViewsWithIds.put(R.id.comment_num_tv, 14);
    sViewsWithIds.put(R.id.gif_num_tv, 15);
    sViewsWithIds.put(R.id.comment_title_tv, 16);
    sViewsWithIds.put(R.id.comment_total_num_tv, 17);
    sViewsWithIds.put(R.id.self_like_title_tv, 18);
    sViewsWithIds.put(R.id.self_like_num_tv, 19);
    sViewsWithIds.put(R.id.self_gift_title_tv, 20);
    sViewsWithIds.put(R.id.self_gift_num_tv, 21);
    sViewsWithIds.put(R.id.comment_rcv, 22);
    sViewsWithIds.put(R.id.like_rcv, 23);
    sViewsWithIds.put(R.id.gift_rcv, 24);
    sViewsWithIds.put(R.id.like_ll, 25);
    sViewsWithIds.put(R.id.gift_ll, 26);
    sViewsWithIds.put(R.id.comment_ll, 27);
    sViewsWithIds.put(R.id.comment_tv, 28);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public DynamicDetailDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 29 is the array length: the root in slot 0 plus the 28 ids registered above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
  }

  private DynamicDetailDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's field order, not slot order. For example, banner comes from
    // bindings[10], where R.id.banner was registered, while bannerFl comes from bindings[9].
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (com.zy.banner.Banner) bindings[10]
        , (android.widget.FrameLayout) bindings[9]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.LinearLayout) bindings[27]
        , (android.widget.TextView) bindings[14]
        , (androidx.recyclerview.widget.RecyclerView) bindings[22]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[28]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[15]
        , (android.widget.LinearLayout) bindings[26]
        , (androidx.recyclerview.widget.RecyclerView) bindings[24]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.LinearLayout) bindings[25]
        , (android.widget.TextView) bindings[13]
        , (androidx.recyclerview.widget.RecyclerView) bindings[23]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[6]
        , (com.zy.gamapp.widgets.LabelsView) bindings[8]
        );
    // The root is kept only here, since the parent exposes no field for it.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clearing the tag removes the marker read during mapping, before setRootTag stores this
    // binding on the root.
    this.mboundView0.setTag(null);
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
    // Returns true for any id and keeps nothing.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, since the local field count passed up is 0, so no
    // change is ever reported.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * All ones until the constructor's invalidateAll sets 0x1; hasPendingBindings stays true until
   * executeBindings zeroes it.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
