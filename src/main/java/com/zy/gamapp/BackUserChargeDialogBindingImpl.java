/*
 * Maps the charge dialog's root LinearLayout and twelve views with ids into a thirteen-slot array,
 * casts each one to its widget type and hands them to the base class, which keeps them as fields.
 * The layout binds no variables, so the binding state is just a dirty flag: invalidateAll sets it,
 * hasPendingBindings reports it and executeBindings clears it.
 */
package com.zy.gamapp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zy.gamapp.R;

public class BackUserChargeDialogBindingImpl extends BackUserChargeDialogBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 12 follow this list, and slot 0 is left for the root.
    sViewsWithIds.put(R.id.close_iv, 1);
    sViewsWithIds.put(R.id.title_iv, 2);
    sViewsWithIds.put(R.id.countdown_tv, 3);
    sViewsWithIds.put(R.id.gift_bag_rcv, 4);
    sViewsWithIds.put(R.id.recharge_amount_iv, 5);
    sViewsWithIds.put(R.id.recharge_amount_tv, 6);
    sViewsWithIds.put(R.id.worth_tv, 7);
    sViewsWithIds.put(R.id.ali_pay_layout, 8);
    sViewsWithIds.put(R.id.ali_pay_iv, 9);
    sViewsWithIds.put(R.id.wx_pay_layout, 10);
    sViewsWithIds.put(R.id.wx_pay_iv, 11);
    sViewsWithIds.put(R.id.pay_btn, 12);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public BackUserChargeDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 is the root plus the twelve ids above; a new id needs both a slot here and a larger
    // count.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private BackUserChargeDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the base constructor's alphabetical order, not slot order: aliPayIv
    // comes first from slot 9, aliPayLayout from slot 8 and closeIv from slot 1.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[9]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (android.widget.TextView) bindings[12]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[7]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.LinearLayout) bindings[10]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
    // Zero observed fields were passed up, so no field change can arrive to handle.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts as all ones; field initialisers run before the constructor body, so its invalidateAll
   * leaves 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
