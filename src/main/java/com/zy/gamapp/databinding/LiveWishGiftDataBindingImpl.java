/*
 * Builds the concrete binding for fragment_live_wish_gift_list. mapBindings walks the inflated
 * tree and fills an array by the slot numbers in sViewsWithIds, and the constructor hands those
 * slots to the base class fields. The layout has no variables or expressions, so the rebind cycle
 * tracks a single dirty bit. invalidateAll sets it, requestRebind schedules executeBindings, and
 * executeBindings clears it without touching any view.
 */
package com.zy.gamapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zy.gamapp.R;

public class LiveWishGiftDataBindingImpl extends LiveWishGiftDataBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot numbers start at 1 because mapBindings reserves slot 0 for the root view. Ten ids plus
    // the root give the array size of 11 passed below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.giftViewPager, 1);
    sViewsWithIds.put(R.id.giftIndicator, 2);
    sViewsWithIds.put(R.id.tvNumber10, 3);
    sViewsWithIds.put(R.id.tvNumber20, 4);
    sViewsWithIds.put(R.id.tvNumber100, 5);
    sViewsWithIds.put(R.id.tvNumberCustomize, 6);
    sViewsWithIds.put(R.id.tvSave, 7);
    sViewsWithIds.put(R.id.rlError, 8);
    sViewsWithIds.put(R.id.tvRequest, 9);
    sViewsWithIds.put(R.id.progressBar, 10);
  }

  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public LiveWishGiftDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private LiveWishGiftDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's alphabetical field order, not slot order; for
    // example, giftIndicator is slot 2 but comes first. A mismatched index would bind the wrong
    // view or throw ClassCastException on the cast.
    super(bindingComponent, root, 0
        , (com.tencent.qcloud.tim.uikit.component.gift.GiftIndicatorView) bindings[2]
        , (androidx.viewpager.widget.ViewPager) bindings[1]
        , (android.widget.ProgressBar) bindings[10]
        , (android.widget.RelativeLayout) bindings[8]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[7]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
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

  private long mDirtyFlags = 0xffffffffffffffffL;
}
