/*
 * Concrete binding for the live list layout. A static id table tells mapBindings which array slot
 * each view lands in, and the constructor casts those slots into the parent's fields. The layout
 * binds no variables or expressions, so the dirty-flag cycle only goes from pending to clear.
 * invalidateAll sets a flag and schedules a rebind, executeBindings only resets the flag, and
 * hasPendingBindings reports whether the flag is non-zero.
 */
package com.zy.gamapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zy.gamapp.R;

public class FragmentLiveCenterDataBindingImpl extends FragmentLiveCenterDataBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot numbers start at 1 because slot 0 holds the root. Each id gets its own slot, and the
    // constructor's casts rely on these exact numbers.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.smartRefreshLayout, 1);
    sViewsWithIds.put(R.id.liveRoomRcv, 2);
    sViewsWithIds.put(R.id.listNull, 3);
    sViewsWithIds.put(R.id.listNullTv, 4);
    sViewsWithIds.put(R.id.videoContainer, 5);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public FragmentLiveCenterDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 6 is the root slot plus the five id'd views in the table, so mapBindings returns
    // an array of length 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentLiveCenterDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow the table: listNull was put at slot 3, so bindings[3] becomes the LinearLayout
    // argument. A slot holding a different view type would throw ClassCastException here.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[5]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // The root's layout tag is cleared, then the root is tagged with this binding, so the library
    // can find the binding again from the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The flag is set before requestRebind, so the scheduled pass sees work pending. The lock
      // keeps reads and writes of mDirtyFlags consistent between threads.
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
   * Starts as all ones, so a pass counts as pending until the constructor's invalidateAll narrows
   * it to 0x1. executeBindings then sets it to 0.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
