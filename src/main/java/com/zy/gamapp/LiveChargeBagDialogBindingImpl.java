/*
 * Fills a LiveChargeBagDialogBinding from an inflated tree whose root is a LinearLayout. Eleven
 * ids map to slots 1 to 11, mapBindings collects them into a 12-slot array, and the constructor
 * passes them to the parent in its parameter order, keeps slot 0 as mboundView0, tags the root and
 * schedules a rebind. There are no variables or observed fields, so a rebind only clears
 * mDirtyFlags.
 */
package com.zy.gamapp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zy.gamapp.R;

public class LiveChargeBagDialogBindingImpl extends LiveChargeBagDialogBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Numbers are indexes into the bindings array; with the root in slot 0 the array needs 11 + 1
    // = 12 entries.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.close_iv, 1);
    sViewsWithIds.put(R.id.tab_layout, 2);
    sViewsWithIds.put(R.id.recharge_amount_iv, 3);
    sViewsWithIds.put(R.id.recharge_amount_tv, 4);
    sViewsWithIds.put(R.id.worth_tv, 5);
    sViewsWithIds.put(R.id.gift_bag_rcv, 6);
    sViewsWithIds.put(R.id.ali_pay_layout, 7);
    sViewsWithIds.put(R.id.ali_pay_iv, 8);
    sViewsWithIds.put(R.id.wx_pay_layout, 9);
    sViewsWithIds.put(R.id.wx_pay_iv, 10);
    sViewsWithIds.put(R.id.pay_btn, 11);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public LiveChargeBagDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private LiveChargeBagDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Order follows the parent's parameters: slot 8 goes first as aliPayIv and slot 9 last as
    // wxPayLayout; the 0 means no observed local fields.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[8]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.ImageView) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.TextView) bindings[11]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (com.zy.gamapp.widgets.CustomCommonTabLayout) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.LinearLayout) bindings[9]
        );
    // The root is kept only here; the cast requires the root element to be a LinearLayout.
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
    return false;
  }

  @Override
  protected void executeBindings() {
    // Nothing to evaluate, so running the bindings only marks them clean.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
