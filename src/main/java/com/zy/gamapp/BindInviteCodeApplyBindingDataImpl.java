/*
 * Maps the invite-code apply screen into a thirteen-slot array: slot 0 is the root LinearLayout,
 * slot 1 the binding of the included tool bar, and slots 2 to 12 the views with ids. No variables
 * are bound, so this binding's own dirty flag only marks that a rebind is due. Invalidating,
 * checking for pending work, setting the lifecycle owner and executing are each also passed on to
 * the included binding.
 */
package com.zy.gamapp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.zy.gamapp.R;

public class BindInviteCodeApplyBindingDataImpl extends BindInviteCodeApplyBindingData {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new IncludedLayouts(13);
    // Inside the view at slot 0, the include named tool_bar gets slot 1 and layout
    // R.layout.tool_bar, so mapBindings stores a ToolBarBinding there rather than a View.
    sIncludes.setIncludes(0, new String[] {"tool_bar"}, new int[] {1}, new int[] {R.layout.tool_bar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.userid_et, 2);
    sViewsWithIds.put(R.id.nickname_et, 3);
    sViewsWithIds.put(R.id.gender_tv, 4);
    sViewsWithIds.put(R.id.date_rl, 5);
    sViewsWithIds.put(R.id.date_tv, 6);
    sViewsWithIds.put(R.id.photo_rcv, 7);
    sViewsWithIds.put(R.id.remark_et, 8);
    sViewsWithIds.put(R.id.num_tv, 9);
    sViewsWithIds.put(R.id.bind_tutorial_tv, 10);
    sViewsWithIds.put(R.id.bind_result_tv, 11);
    sViewsWithIds.put(R.id.bind_tv, 12);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public BindInviteCodeApplyBindingDataImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 is the root, the include and the eleven ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private BindInviteCodeApplyBindingDataImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[12]
        , (android.widget.RelativeLayout) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (com.zy.gamapp.databinding.ToolBarBinding) bindings[1]
        , (android.widget.EditText) bindings[3]
        , (android.widget.TextView) bindings[9]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (android.widget.EditText) bindings[8]
        , (android.widget.EditText) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Registers the tool bar binding as contained in this one.
    setContainedBinding(this.include);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // The child is invalidated too, so a full rebind covers the tool bar as well.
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
    // Pending work in the tool bar counts as pending here, even when this binding's own flag is
    // clear.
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
    // The included binding gets the same lifecycle owner as this one.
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
    // Clearing its own flag and then running the tool bar's bindings keeps the child in step with
    // each execution of this binding.
    executeBindingsOn(include);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
