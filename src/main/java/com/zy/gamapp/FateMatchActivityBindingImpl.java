/*
 * Builds the fate match binding from an inflated view tree. mapBindings fills twenty slots, with
 * the FrameLayout root at 0 and nineteen id-tagged views at 1 to 19. The private constructor casts
 * each slot into the base fields in their parameter order. The layout binds no data, so the dirty
 * flag set by invalidateAll is the only state, and executeBindings clears it.
 */
package com.zy.gamapp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zy.gamapp.R;

public class FateMatchActivityBindingImpl extends FateMatchActivityBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots follow this mapping order. For example, R.id.tv_back gets 18 and R.id.tv_close gets
    // 19.
    sViewsWithIds.put(R.id.cl_bg, 1);
    sViewsWithIds.put(R.id.iv_bg1, 2);
    sViewsWithIds.put(R.id.iv_bg2, 3);
    sViewsWithIds.put(R.id.svga_ripple, 4);
    sViewsWithIds.put(R.id.svga_start, 5);
    sViewsWithIds.put(R.id.iv_head, 6);
    sViewsWithIds.put(R.id.tv_person, 7);
    sViewsWithIds.put(R.id.free_tag_ll, 8);
    sViewsWithIds.put(R.id.video_card_tv, 9);
    sViewsWithIds.put(R.id.llOpenFace, 10);
    sViewsWithIds.put(R.id.iv_open_face, 11);
    sViewsWithIds.put(R.id.tv_open_face, 12);
    sViewsWithIds.put(R.id.iv_voice, 13);
    sViewsWithIds.put(R.id.faq_iv, 14);
    sViewsWithIds.put(R.id.tv_rule, 15);
    sViewsWithIds.put(R.id.tv_tricks, 16);
    sViewsWithIds.put(R.id.tv_start, 17);
    sViewsWithIds.put(R.id.tv_back, 18);
    sViewsWithIds.put(R.id.tv_close, 19);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public FateMatchActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 20 is the root slot plus nineteen mapped ids. A new id would need its own slot and
    // a larger count.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }

  private FateMatchActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each argument reads the slot mapped for its view. tvBack, twelfth in the list, reads
    // bindings[18], and faqIv, second, reads bindings[14].
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.LinearLayout) bindings[10]
        , (com.opensource.svgaplayer.SVGAImageView) bindings[4]
        , (com.opensource.svgaplayer.SVGAImageView) bindings[5]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[9]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the mapping tag on the FrameLayout root, before setRootTag stores this binding on the
    // root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Marks one pending pass, and requestRebind then schedules executeBindings to run it.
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
    // No variables exist, so every id is accepted and its value ignored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so changes never trigger a rebind here.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts with every bit set, but the constructor's invalidateAll sets it to 0x1 before the
   * object is returned.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
