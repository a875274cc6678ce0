/*
 * Builds the video details binding from fourteen slots: the FrameLayout root at 0 and thirteen
 * views found by id at 1 to 13. The private constructor casts each slot to its field type and
 * passes them in the parent's parameter order. It then keeps the root, records this binding on it
 * and calls invalidateAll. With no variables, the pass that follows reaches executeBindings, which
 * only clears mDirtyFlags.
 */
package com.zy.gamapp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zy.gamapp.R;

public class VideoDetailsViewBingImpl extends VideoDetailsViewBing {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // For example R.id.video_player maps to 1, so bindings[1] is cast to EmptyControlTxVideo and
    // becomes videoPlayer.
    sViewsWithIds.put(R.id.video_player, 1);
    sViewsWithIds.put(R.id.loading, 2);
    sViewsWithIds.put(R.id.progressbar, 3);
    sViewsWithIds.put(R.id.iv_back, 4);
    sViewsWithIds.put(R.id.iv_head, 5);
    sViewsWithIds.put(R.id.tv_name, 6);
    sViewsWithIds.put(R.id.iv_age, 7);
    sViewsWithIds.put(R.id.tv_age, 8);
    sViewsWithIds.put(R.id.tv_city, 9);
    sViewsWithIds.put(R.id.tv_msg, 10);
    sViewsWithIds.put(R.id.iv_like, 11);
    sViewsWithIds.put(R.id.tv_like_num, 12);
    sViewsWithIds.put(R.id.ll_hello, 13);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public VideoDetailsViewBingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 14 is root slot 0 plus the 13 ids registered in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private VideoDetailsViewBingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The order follows the parent's parameters: slot 7 (ivAge) first, then slots 4, 5 and 11. The
    // ProgressBar slots 2 and 3 must stay in that order, or loading and progressbar would swap.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.ProgressBar) bindings[2]
        , (android.widget.ProgressBar) bindings[3]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[6]
        , (com.zy.gamapp.ui.dynamic.dynamic.EmptyControlTxVideo) bindings[1]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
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
   * All ones at initialisation, 1 after the constructor's invalidateAll, and 0 after
   * executeBindings.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
