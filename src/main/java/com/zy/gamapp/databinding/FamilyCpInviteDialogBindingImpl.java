/*
 * Concrete binding for dialog_family_cp_invite. It maps eleven view ids to slots 1 through 11, has
 * mapBindings collect them into a 12-slot array with the root in slot 0, and hands the cast views
 * to FamilyCpInviteDialogBinding. The dirty flag only records whether a pass is pending;
 * executeBindings updates no view.
 */
package com.zy.gamapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zy.gamapp.R;

public class FamilyCpInviteDialogBindingImpl extends FamilyCpInviteDialogBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // For example, R.id.ivReject maps to 10, so bindings[10] is cast to TextView and becomes
    // ivReject. Slots must stay unique and below 12.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivClose, 1);
    sViewsWithIds.put(R.id.ivUserHead1, 2);
    sViewsWithIds.put(R.id.tvUserName1, 3);
    sViewsWithIds.put(R.id.ivUserHead2, 4);
    sViewsWithIds.put(R.id.tvUserName2, 5);
    sViewsWithIds.put(R.id.ivGif, 6);
    sViewsWithIds.put(R.id.tvGiftName, 7);
    sViewsWithIds.put(R.id.ivUnit, 8);
    sViewsWithIds.put(R.id.tvGiftPrice, 9);
    sViewsWithIds.put(R.id.ivReject, 10);
    sViewsWithIds.put(R.id.ivSuc, 11);
  }

  /**
   * Slot 0; the dialog layout root must be a LinearLayout for the cast to succeed.
   */
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FamilyCpInviteDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 slots: the root plus eleven mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private FamilyCpInviteDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The order matches the parent's parameters, not the slots: the first argument is slot 1
    // (ivClose) and the second is slot 6 (ivGif).
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Records this binding on the root for later lookups of that view.
    setRootTag(root);
    // Sets the dirty flag and schedules the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only bit 0 is used; it is written under the lock that hasPendingBindings and
      // executeBindings also take.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True until executeBindings clears the flags.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any id is accepted and nothing is stored, because there are no variable fields.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Resets the flags and does nothing else.
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts with all bits set; the constructor reduces it to 0x1 through invalidateAll.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
