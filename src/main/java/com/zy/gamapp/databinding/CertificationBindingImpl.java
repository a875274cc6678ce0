package com.zy.gamapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zy.gamapp.R;

/**
 * Fills CertificationBinding's fields from one scan of the view tree and keeps the single dirty
 * bit that the binding library polls. The constructor asks mapBindings for a 14-slot array, using
 * sViewsWithIds to place each view with an id at a fixed index and sIncludes to put the tool_bar
 * binding in slot 1. It then hands the slots to the parent constructor. The layout has no
 * variables or observable fields, so a rebind only clears the bit. invalidateAll and
 * hasPendingBindings also reach the included toolBar binding, so the two stay in step.
 */
public class CertificationBindingImpl extends CertificationBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // 14 is the slot count: slot 0 for the root layout, slot 1 for the include and slots 2 to 13
    // for the ids below. The include entry is declared on the view in slot 0.
    sIncludes = new IncludedLayouts(14);
    sIncludes.setIncludes(0, new String[] {"tool_bar"}, new int[] {1}, new int[] {R.layout.tool_bar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.user_id_tv, 2);
    sViewsWithIds.put(R.id.copy_tv, 3);
    sViewsWithIds.put(R.id.tv_description, 4);
    sViewsWithIds.put(R.id.phone_certified_iv, 5);
    sViewsWithIds.put(R.id.phone_auth_btn, 6);
    sViewsWithIds.put(R.id.name_certified_iv, 7);
    sViewsWithIds.put(R.id.name_auth_btn, 8);
    sViewsWithIds.put(R.id.myself_certified_iv, 9);
    sViewsWithIds.put(R.id.myself_auth_result_tv, 10);
    sViewsWithIds.put(R.id.myself_auth_btn, 11);
    sViewsWithIds.put(R.id.failure_reason, 12);
    sViewsWithIds.put(R.id.sign_out_btn, 13);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public CertificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  /**
   * Slot indices match sViewsWithIds; for example R.id.user_id_tv was put at 2, so bindings[2]
   * becomes userIdTv, and slot 1 must hold a ToolBarBinding or the cast fails.
   */
  private CertificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.zy.gamapp.databinding.ToolBarBinding) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[13]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Registers the included binding as a child of this one.
    setContainedBinding(this.toolBar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // mDirtyFlags is a long, and a plain 64-bit write is not atomic in Java, so reads and writes
    // go through the binding's lock.
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // The include is marked dirty as well, before this binding schedules its own rebind.
    toolBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Even when this binding's own bit is clear, pending work in the tool bar makes the result
    // true.
    if (toolBar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout has no variables, so any id is reported as accepted and nothing is stored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Nothing is bound to expressions, so a rebind only clears the bit. After the constructor's
   * invalidateAll sets it to 1, the first pass brings it to 0, and hasPendingBindings then depends
   * on toolBar alone.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * Every bit is set until the constructor calls invalidateAll, which narrows it to the one bit
   * this layout uses.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
