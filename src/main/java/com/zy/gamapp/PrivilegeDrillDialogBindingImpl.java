/*
 * Wires a dialog_drill_privilege view tree into PrivilegeDrillDialogBinding. mapBindings fills a
 * six-slot array with the root at slot 0 and the five ids from sViewsWithIds at their listed
 * slots. The private constructor casts those slots into the base fields. Nothing is bound to data,
 * so the dirty flags only track whether a rebind was requested, and executeBindings clears them
 * without touching a view.
 */
package com.zy.gamapp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class PrivilegeDrillDialogBindingImpl extends PrivilegeDrillDialogBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cl_detail_bg, 1);
    sViewsWithIds.put(R.id.iv_drill_image, 2);
    sViewsWithIds.put(R.id.iv_privilege_name, 3);
    sViewsWithIds.put(R.id.tv_privilege_detail, 4);
    sViewsWithIds.put(R.id.tv_require, 5);
  }

  public PrivilegeDrillDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root plus the five mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private PrivilegeDrillDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0, the root itself, becomes clDrillLightBg, the second base argument; slot 1 becomes
    // clDetailBg.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        );
    // The root is held in a base-class field here, so its inflation tag is cleared through
    // clDrillLightBg rather than through a separate root field.
    this.clDrillLightBg.setTag(null);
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

  private long mDirtyFlags = 0xffffffffffffffffL;
}
