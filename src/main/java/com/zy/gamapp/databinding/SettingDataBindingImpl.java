/*
 * Builds the settings binding, including the nested toolbar binding, and keeps the two in step.
 * The static tables tell mapBindings that slot 1 is an included tool_bar layout inside the root
 * and which ids fill slots 2 to 16, giving a 17-slot array. Invalidation, pending checks, the
 * lifecycle owner and rebinding are each passed on to toolBar. A change that toolBar reports as
 * local field 0 sets this binding's dirty bit.
 */
package com.zy.gamapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zy.gamapp.R;

public class SettingDataBindingImpl extends SettingDataBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Sized 17 to match the bindings array. Only index 0, the root, has an include.
    sIncludes = new IncludedLayouts(17);
    // Under the root, the include tagged "tool_bar" is inflated from R.layout.tool_bar, and its
    // binding is stored in slot 1.
    sIncludes.setIncludes(0, new String[] {"tool_bar"}, new int[] {1}, new int[] {R.layout.tool_bar});
    sViewsWithIds = new SparseIntArray();
    // Ids take slots 2 to 16 because slot 0 is the root and slot 1 is the toolbar binding.
    sViewsWithIds.put(R.id.rl_account, 2);
    sViewsWithIds.put(R.id.notification_btn, 3);
    sViewsWithIds.put(R.id.general_setting_btn, 4);
    sViewsWithIds.put(R.id.permission_setting_btn, 5);
    sViewsWithIds.put(R.id.privacy_setting_btn, 6);
    sViewsWithIds.put(R.id.fees_setting_btn, 7);
    sViewsWithIds.put(R.id.beauty_setting_btn, 8);
    sViewsWithIds.put(R.id.auth_setting_btn, 9);
    sViewsWithIds.put(R.id.blacklist_btn, 10);
    sViewsWithIds.put(R.id.application_setting_btn, 11);
    sViewsWithIds.put(R.id.rl_teen_mode, 12);
    sViewsWithIds.put(R.id.rl_info_list, 13);
    sViewsWithIds.put(R.id.rl_sdk_list, 14);
    sViewsWithIds.put(R.id.rl_about, 15);
    sViewsWithIds.put(R.id.sign_out_btn, 16);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public SettingDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private SettingDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 1 reserves field 0 for toolBar. Arguments follow field-name order, so
    // applicationSettingBtn takes bindings[11] because R.id.application_setting_btn was given slot
    // 11.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.RelativeLayout) bindings[15]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.RelativeLayout) bindings[13]
        , (android.widget.RelativeLayout) bindings[14]
        , (android.widget.RelativeLayout) bindings[12]
        , (android.widget.TextView) bindings[16]
        , (com.zy.gamapp.databinding.ToolBarBinding) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Marks this binding as toolBar's container, so toolBar's rebind requests go through this
    // binding.
    setContainedBinding(this.toolBar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the invalidate-all bit, one above the 0x1 bit that onChangeToolBar sets. Any
      // nonzero value counts as pending.
      mDirtyFlags = 0x2L;
    }
    // The nested binding is invalidated too, so both rebind on the next pass.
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
    // Pending work in toolBar counts as pending here, even when this binding's own flags are
    // clear.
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
    // Passing the owner on gives the nested binding the same lifecycle as this one.
    toolBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the included toolbar. Any other id is not tracked and returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeToolBar((com.zy.gamapp.databinding.ToolBarBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeToolBar(com.zy.gamapp.databinding.ToolBarBinding ToolBar, int fieldId) {
    // fieldId 0 means every property of toolBar changed. That case sets bit 0x1 and returns true
    // so a rebind follows; any other fieldId returns false.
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
    // After the flags are cleared, toolBar's pending bindings run now, so it updates in the same
    // pass.
    executeBindingsOn(toolBar);
  }

  /**
   * The all-ones start value is replaced with 0x2 by invalidateAll at the end of the constructor.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
