/*
 * Connects the follow-friends binding to its inflated view tree. The static table gives each of
 * the three ids a slot. mapBindings fills a four-element array, and the private constructor hands
 * the slots to the parent in field order, keeping the root LinearLayout privately. No variables
 * exist, so the only state is mDirtyFlags, set by invalidateAll and cleared by executeBindings.
 */
package com.zy.gamapp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zy.gamapp.R;

public class FollowFriendsBindingImpl extends FollowFriendsBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 3 hold the switch, refresh layout and list; slot 0 is kept for the root.
    sViewsWithIds.put(R.id.each_like_sw, 1);
    sViewsWithIds.put(R.id.smartRefreshLayout, 2);
    sViewsWithIds.put(R.id.rcv_follow, 3);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FollowFriendsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is the root plus the three ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FollowFriendsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 3 (rcv_follow) is passed before slot 2 because the parent lists rcvFollow ahead of
    // smartRefreshLayout.
    super(bindingComponent, root, 0
        , (android.widget.Switch) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Drops the layout-file tag from the root after mapping.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Queues the first pass, which only resets the flags.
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
    // Reports pending work whenever any bit is set, such as the 1 left by invalidateAll.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Ignores every variable id and value, because none are declared.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no field change leads to a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the entire binding step for this layout.
      mDirtyFlags = 0;
    }
  }

  /**
   * All bits set until the constructor's invalidateAll narrows the value to 1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
