package com.zy.gamapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zy.gamapp.R;

/**
 * Fills DialogAirdropBinding from a 17-slot scan of the view tree and tracks one dirty bit for the
 * library's rebind cycle. sViewsWithIds places the sixteen views with ids at slots 1 to 16, and
 * slot 0 is the root ConstraintLayout. No include is declared. The layout has no variables or
 * observable fields, so executeBindings only clears the bit.
 */
public class DialogAirdropBindingImpl extends DialogAirdropBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // There is no include, so invalidation and pending checks involve this binding alone.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivDoubt, 1);
    sViewsWithIds.put(R.id.ivClose, 2);
    sViewsWithIds.put(R.id.rcvAirdrop, 3);
    sViewsWithIds.put(R.id.ivNowSel, 4);
    sViewsWithIds.put(R.id.tvNowSend, 5);
    sViewsWithIds.put(R.id.ivDelaySel, 6);
    sViewsWithIds.put(R.id.tvDelaySend, 7);
    sViewsWithIds.put(R.id.ivSendAirdrop, 8);
    sViewsWithIds.put(R.id.viewPanel, 9);
    sViewsWithIds.put(R.id.tvTitle1, 10);
    sViewsWithIds.put(R.id.tvTitle2, 11);
    sViewsWithIds.put(R.id.tvRule, 12);
    sViewsWithIds.put(R.id.rcvRecords, 13);
    sViewsWithIds.put(R.id.groupAll, 14);
    sViewsWithIds.put(R.id.groupLeft, 15);
    sViewsWithIds.put(R.id.groupRight, 16);
  }

  public DialogAirdropBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 17 is the root at slot 0 plus the sixteen ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private DialogAirdropBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow field order, so the slots are taken out of sequence: groupAll, the first
    // argument, comes from slot 14, and the root in slot 0 goes to the rootView field rather than
    // to a separate private field.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Group) bindings[14]
        , (androidx.constraintlayout.widget.Group) bindings[15]
        , (androidx.constraintlayout.widget.Group) bindings[16]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[13]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.view.View) bindings[9]
        );
    // rootView already holds slot 0, so its tag is reset through that field.
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // One bit is enough for a layout with no expressions, and it stays set until executeBindings
      // runs.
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
    // Any variable id is accepted without being stored, because there is nothing to bind.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so field changes never mark the binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * All bits stay set until the constructor's invalidateAll reduces the value to 1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
