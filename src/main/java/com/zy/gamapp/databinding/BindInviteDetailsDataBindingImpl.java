/*
 * Builds the invite-details binding and keeps the included toolbar binding in step with it. The
 * include table places the tool_bar layout in slot 1, and the id table puts the refresh layout and
 * the list in slots 2 and 3, all within a four-slot array. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each act on this binding first and then on the include, so
 * one call on the parent covers both.
 */
package com.zy.gamapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.zy.gamapp.R;

public class BindInviteDetailsDataBindingImpl extends BindInviteDetailsDataBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new IncludedLayouts(4);
    // Slot 0 is the view that holds the include; the tool_bar binding lands in slot 1 and is cast
    // to ToolBarBinding in the constructor.
    sIncludes.setIncludes(0, new String[] {"tool_bar"}, new int[] {1}, new int[] {R.layout.tool_bar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.smart_refresh_layout, 2);
    sViewsWithIds.put(R.id.bind_details_rcv, 3);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public BindInviteDetailsDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private BindInviteDetailsDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (com.zy.gamapp.databinding.ToolBarBinding) bindings[1]
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Makes this binding the include's container, so the child's rebind requests are routed
    // through this binding.
    setContainedBinding(this.include);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    include.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Returns true when only the toolbar has work pending, even though this binding's own flags
    // are zero.
    if (include.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    include.setLifecycleOwner(lifecycleOwner);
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
    // This binding has no expressions of its own, so running the include's pending bindings is the
    // only real work here.
    executeBindingsOn(include);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
