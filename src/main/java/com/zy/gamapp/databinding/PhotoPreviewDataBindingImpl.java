/*
 * Concrete binding for the photo preview screen. mapBindings fills nine slots, with the root
 * FrameLayout at 0 and eight id'd views at 1 to 8, and the constructor casts and reorders them for
 * the parent. Rebinding has nothing to apply: the dirty-flag word starts as all ones, is set to 1
 * by invalidateAll at the end of construction, and returns to 0 in executeBindings.
 */
package com.zy.gamapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zy.gamapp.R;

public class PhotoPreviewDataBindingImpl extends PhotoPreviewDataBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot order follows these puts, from status_bar_view at 1 to done_tv at 8; with the root at
    // 0, the count passed to mapBindings is 9.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.status_bar_view, 1);
    sViewsWithIds.put(R.id.rv_photos, 2);
    sViewsWithIds.put(R.id.close_iv, 3);
    sViewsWithIds.put(R.id.number_tv, 4);
    sViewsWithIds.put(R.id.iv_selector, 5);
    sViewsWithIds.put(R.id.tv_selector, 6);
    sViewsWithIds.put(R.id.rcv_selector, 7);
    sViewsWithIds.put(R.id.done_tv, 8);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public PhotoPreviewDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private PhotoPreviewDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Reordered for the parent: closeIv from slot 3 goes first, and statusBarView from slot 1 goes
    // seventh. A view whose layout type differs from its cast throws ClassCastException here.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[8]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (android.view.View) bindings[1]
        , (android.widget.TextView) bindings[6]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // The root's tag is cleared, then setRootTag ties this binding to the root view.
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

  /**
   * Any nonzero value, including the all-ones start, means a rebind is still pending.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Any variable id is accepted and the value is dropped.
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

  private long mDirtyFlags = 0xffffffffffffffffL;
}
