/*
 * Builds the blacklist binding over a three-slot array, with the root in slot 0, the included
 * tool_bar binding in slot 1 and the list in slot 2. It declares one local field, whose change
 * handler treats the object as the toolbar binding. Its dirty flags therefore use two bits: 0x1
 * for a toolbar change and 0x2 for a full invalidation. Each invalidate, pending check, lifecycle
 * owner and execute call is passed on to the toolbar binding after this one.
 */
package com.zy.gamapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zy.gamapp.R;

public class BlacklistDataBindingImpl extends BlacklistDataBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new IncludedLayouts(3);
    sIncludes.setIncludes(0, new String[] {"tool_bar"}, new int[] {1}, new int[] {R.layout.tool_bar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.black_list_rv, 2);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public BlacklistDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private BlacklistDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 gives one local field slot; onFieldChange sends local field 0 to onChangeToolBar.
    super(bindingComponent, root, 1
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (com.zy.gamapp.databinding.ToolBarBinding) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setContainedBinding(this.toolBar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 is the full-invalidation bit, kept apart from bit 0x1, which onChangeToolBar sets.
      mDirtyFlags = 0x2L;
    }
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
    if (toolBar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    toolBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Any localFieldId other than 0 falls through and reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeToolBar((com.zy.gamapp.databinding.ToolBarBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeToolBar(com.zy.gamapp.databinding.ToolBarBinding ToolBar, int fieldId) {
    // Only fieldId 0 marks this binding dirty; any other id returns false and leaves the flags
    // untouched.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Both bits are cleared before the toolbar's pending bindings run, so a toolbar change
    // reported afterwards sets 0x1 again and is not lost.
    executeBindingsOn(toolBar);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
