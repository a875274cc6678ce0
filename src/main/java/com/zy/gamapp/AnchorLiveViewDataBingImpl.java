/*
 * Maps the anchor level dialog's views into an eight-slot array and hands them to the base class:
 * slot 0 is the root ConstraintLayout, and each id in sViewsWithIds owns one of slots 1 to 7. No
 * variables are bound, so the dirty flag only tracks whether a rebind is due, and executeBindings
 * just clears it.
 */
package com.zy.gamapp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zy.gamapp.R;

public class AnchorLiveViewDataBingImpl extends AnchorLiveViewDataBing {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each id owns one slot; the size given to mapBindings has to be the highest slot plus one.
    sViewsWithIds.put(R.id.iv_close, 1);
    sViewsWithIds.put(R.id.iv_head, 2);
    sViewsWithIds.put(R.id.tv_anchor_level, 3);
    sViewsWithIds.put(R.id.tv, 4);
    sViewsWithIds.put(R.id.tv1, 5);
    sViewsWithIds.put(R.id.rcv_privilege, 6);
    sViewsWithIds.put(R.id.group, 7);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public AnchorLiveViewDataBingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 is the root at slot 0 plus the seven ids at slots 1 to 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private AnchorLiveViewDataBingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the base constructor's parameter order, not slot order: group comes first
    // but lives in slot 7, and ivClose comes second from slot 1.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Group) bindings[7]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (com.zy.gamapp.widgets.AnchorLevelView) bindings[3]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The root's layout tag is cleared once it has been mapped; setRootTag then ties this binding
    // to the root.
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
   * All bits are set at first; field initialisers run before the constructor body, so its
   * invalidateAll narrows the value to 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
