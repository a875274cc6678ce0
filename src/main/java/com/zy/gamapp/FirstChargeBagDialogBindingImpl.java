/*
 * Fills the first-charge dialog binding's view fields by walking the inflated view tree once. A
 * static table maps each view id to a slot in a 14-element array. mapBindings fills that array
 * from the root, and the private constructor casts each slot into the parent's fields, clears the
 * root's tag and marks the binding dirty. Because the layout has no variables, a binding pass only
 * resets mDirtyFlags: invalidateAll sets it, hasPendingBindings reads it and executeBindings
 * clears it.
 */
package com.zy.gamapp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zy.gamapp.R;

public class FirstChargeBagDialogBindingImpl extends FirstChargeBagDialogBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // No include tags in this layout, so there are no nested bindings to map.
    sIncludes = null;
    // Slot numbers must be unique and below the 14 passed to mapBindings. Slot 0 belongs to the
    // root, so title_iv takes 1 and pay_btn takes 13.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_iv, 1);
    sViewsWithIds.put(R.id.close_iv, 2);
    sViewsWithIds.put(R.id.countdown_tv, 3);
    sViewsWithIds.put(R.id.image_view, 4);
    sViewsWithIds.put(R.id.recharge_amount_iv, 5);
    sViewsWithIds.put(R.id.recharge_amount_tv, 6);
    sViewsWithIds.put(R.id.worth_tv, 7);
    sViewsWithIds.put(R.id.gift_bag_rcv, 8);
    sViewsWithIds.put(R.id.ali_pay_layout, 9);
    sViewsWithIds.put(R.id.ali_pay_iv, 10);
    sViewsWithIds.put(R.id.wx_pay_layout, 11);
    sViewsWithIds.put(R.id.wx_pay_iv, 12);
    sViewsWithIds.put(R.id.pay_btn, 13);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FirstChargeBagDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 14 is the array size: the root plus the 13 ids listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private FirstChargeBagDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent constructor's field order, so slot 10 (ali_pay_iv) comes first
    // and slot 1 (title_iv) comes tenth.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[10]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[13]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[7]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.LinearLayout) bindings[11]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Removes the tag the root carried from the layout file once mapBindings has used it.
    this.mboundView0.setTag(null);
    // Stores this binding on the root, so a later lookup from that view returns this instance.
    setRootTag(root);
    // Sets the dirty flag and schedules a pass, so executeBindings runs once after construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The same lock guards every read and write of mDirtyFlags, because a rebind may be requested
    // from a different thread than the one that executes it.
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
    // Accepts any id and discards the value, because the binding declares no variables.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, no change can trigger a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only clears the flags; there are no expressions to evaluate.
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts with every bit set. Field initializers run before the constructor body, so
   * invalidateAll then replaces this with 1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
