package com.zy.gamapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zy.gamapp.R;

/**
 * Fills DeleteAccountViewDataBinding from a 5-slot scan of the tree: the root LinearLayout in slot
 * 0, the tool_bar include in slot 1 and the three views with ids in slots 2 to 4. It keeps one
 * dirty bit that invalidateAll sets and executeBindings clears. Invalidation and pending checks
 * are forwarded to the included binding so the two move together.
 */
public class DeleteAccountViewDataBindingImpl extends DeleteAccountViewDataBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // 5 slots: the root, the include and three ids. The include is declared on the view in slot 0,
    // and its binding lands in slot 1.
    sIncludes = new IncludedLayouts(5);
    sIncludes.setIncludes(0, new String[] {"tool_bar"}, new int[] {1}, new int[] {R.layout.tool_bar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.content_des5, 2);
    sViewsWithIds.put(R.id.agree_cb, 3);
    sViewsWithIds.put(R.id.delete_account_btn, 4);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public DeleteAccountViewDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private DeleteAccountViewDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The fields take their slots out of order: agreeCb is the first argument, but R.id.agree_cb
    // was put at slot 3.
    super(bindingComponent, root, 0
        , (android.widget.CheckBox) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (com.zy.gamapp.databinding.ToolBarBinding) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Registers toolBar as a child binding of this one.
    setContainedBinding(this.toolBar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // The include is invalidated first, and then this binding requests one rebind.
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
    // Even with this binding's bit clear, a dirty tool bar keeps the result true.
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
   * All bits stay set until the constructor's invalidateAll sets the value to 1, and the first
   * executeBindings makes it 0.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
