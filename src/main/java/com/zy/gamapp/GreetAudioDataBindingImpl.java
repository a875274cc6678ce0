/*
 * Connects the greeting audio layout, including its included tool bar, to typed fields.
 * IncludedLayouts tells mapBindings to bind the tool_bar include into slot 1 as its own binding.
 * Five ids fill slots 2 to 6, and the root takes slot 0. The constructor registers toolBar as a
 * contained binding, so invalidateAll and hasPendingBindings also act on it, while executeBindings
 * here only clears this binding's own flags.
 */
package com.zy.gamapp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zy.gamapp.R;

public class GreetAudioDataBindingImpl extends GreetAudioDataBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The 7 matches the size of the bindings array passed to mapBindings.
    sIncludes = new IncludedLayouts(7);
    // The include sits under slot 0 (the root), is named tool_bar, binds into slot 1 and uses
    // R.layout.tool_bar.
    sIncludes.setIncludes(0, new String[] {"tool_bar"}, new int[] {1}, new int[] {R.layout.tool_bar});
    sViewsWithIds = new SparseIntArray();
    // Slots 2 to 6 hold the plain views; 0 and 1 are taken by the root and the include.
    sViewsWithIds.put(R.id.record_warnning_tv, 2);
    sViewsWithIds.put(R.id.rcv_quick_audio, 3);
    sViewsWithIds.put(R.id.no_audio_tip_ll, 4);
    sViewsWithIds.put(R.id.delete_tip_tv, 5);
    sViewsWithIds.put(R.id.add_audio_btn, 6);
  }

  public GreetAudioDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 is the root, one include and five ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private GreetAudioDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 is cast to ToolBarBinding, not to a view, because mapBindings stores the include's
    // binding there.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (com.zy.gamapp.databinding.ToolBarBinding) bindings[1]
        );
    ((View) bindings[0]).setTag(null);
    // Makes the toolbar binding forward its rebind requests through this binding.
    setContainedBinding(this.toolBar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // Invalidates the included binding too, so both are marked dirty by one call.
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
    // Pending work in the toolbar counts as pending here, even when this binding's own flags are
    // clear.
    if (toolBar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts any id and stores nothing, since no variables are declared.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because this binding observes no fields.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clears only this binding's flags.
      mDirtyFlags = 0;
    }
  }

  /**
   * All ones until the constructor's invalidateAll sets the value to 1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
