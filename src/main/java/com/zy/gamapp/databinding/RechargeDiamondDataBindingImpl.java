/*
 * Concrete binding that finds the recharge screen's views and hands them to
 * RechargeDiamondDataBinding. A static table gives each view id a slot in the array that
 * mapBindings fills, with slot 0 for the root LinearLayout, and the private constructor casts
 * those slots into the parent's fields. The layout has no variables or expressions, so the dirty
 * flag only records whether a rebind is pending: invalidateAll sets it and schedules a rebind, and
 * executeBindings clears it.
 */
package com.zy.gamapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zy.gamapp.R;

public class RechargeDiamondDataBindingImpl extends RechargeDiamondDataBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots run from 1 to 14, so with slot 0 for the root they fill an array of 15, the size
    // passed to mapBindings. For example, the view with R.id.banner_view lands in bindings[7] and
    // becomes bannerView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar_back_all, 1);
    sViewsWithIds.put(R.id.toolbar_title, 2);
    sViewsWithIds.put(R.id.toolbar_tv_menu, 3);
    sViewsWithIds.put(R.id.faq_iv, 4);
    sViewsWithIds.put(R.id.diamond_balance_tv, 5);
    sViewsWithIds.put(R.id.diamond_props, 6);
    sViewsWithIds.put(R.id.banner_view, 7);
    sViewsWithIds.put(R.id.ll_voucher, 8);
    sViewsWithIds.put(R.id.iv_voucher, 9);
    sViewsWithIds.put(R.id.tv_voucher_name, 10);
    sViewsWithIds.put(R.id.tv_voucher_time, 11);
    sViewsWithIds.put(R.id.recharge_list_rv, 12);
    sViewsWithIds.put(R.id.never_remind_cb, 13);
    sViewsWithIds.put(R.id.agreement_text, 14);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public RechargeDiamondDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private RechargeDiamondDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 here is the local field count: no observable fields are tracked.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (com.zy.gamapp.widgets.BannerView) bindings[7]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (androidx.recyclerview.widget.RecyclerView) bindings[12]
        , (android.widget.CheckBox) bindings[13]
        , (android.widget.TextView) bindings[14]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clearing the root's tag drops the layout tag used to find it. setRootTag then stores this
    // binding on the root, so a later bind on the same view finds it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the only flag. Any nonzero value means bindings are pending.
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
    // There are no observed fields, so nothing reported here marks the binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only the flags are reset, because no expressions write to the views.
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts with every bit set, but the constructor's invalidateAll lowers it to 0x1, so
   * hasPendingBindings reports true until the first executeBindings.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
