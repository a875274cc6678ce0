/*
 * Builds CallRecordDataViewBinding by mapping a LinearLayout root and five identified descendants
 * into a six-slot array and handing those views to the superclass. With no variables or observed
 * fields, the binding work reduces to setting and clearing a dirty flag.
 */
package com.zy.gamapp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zy.gamapp.R;

public class CallRecordDataViewBindingImpl extends CallRecordDataViewBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Keys are view ids and values are slot numbers; refresh_layout takes slot 4 and call_rcv slot
    // 5, so the size 6 below covers slots 0 to 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tip_tv, 1);
    sViewsWithIds.put(R.id.call_recommend_ll, 2);
    sViewsWithIds.put(R.id.call_recommend_rcv, 3);
    sViewsWithIds.put(R.id.refresh_layout, 4);
    sViewsWithIds.put(R.id.call_rcv, 5);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public CallRecordDataViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private CallRecordDataViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 5, call_rcv, is passed first because parameters are ordered by field name; adding a
    // view means updating this table, the array size and this argument list together.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.widget.LinearLayout) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[4]
        , (android.widget.TextView) bindings[1]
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
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts with every bit set, but invalidateAll in the constructor overwrites it with 0x1 before
   * any bind runs.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
