/*
 * Builds the settings-screen binding by mapping view ids to array slots and casting each slot into
 * the field the parent expects. Nothing in the layout is bound to data, so the only state is
 * mDirtyFlags. invalidateAll marks a pass as pending and requests a rebind, executeBindings clears
 * the mark, and hasPendingBindings reports whether it is non-zero.
 */
package com.zy.gamapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zy.gamapp.R;

public class GeneralSettingsDataBindingImpl extends GeneralSettingsDataBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 1 to 9 hold the layout's id'd views and slot 0 belongs to the root. The constructor
    // reads each slot by these numbers.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.back_btn, 1);
    sViewsWithIds.put(R.id.today_fate_rl, 2);
    sViewsWithIds.put(R.id.today_fate_sw, 3);
    sViewsWithIds.put(R.id.push_sw, 4);
    sViewsWithIds.put(R.id.matcher_aides_iv, 5);
    sViewsWithIds.put(R.id.matcher_video_sw, 6);
    sViewsWithIds.put(R.id.chat_reward_sw, 7);
    sViewsWithIds.put(R.id.fees_setting_btn, 8);
    sViewsWithIds.put(R.id.verify_fl, 9);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public GeneralSettingsDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // A count of 10 is the root plus nine id'd views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private GeneralSettingsDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's parameter list, not slot order. For example, chat_reward_sw
    // sits at slot 7 but is the second argument, so it becomes chatRewardSw.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.Switch) bindings[7]
        , (android.widget.RelativeLayout) bindings[8]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.Switch) bindings[6]
        , (android.widget.Switch) bindings[4]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.Switch) bindings[3]
        , (android.widget.FrameLayout) bindings[9]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's layout tag, then the root is tagged with this binding so the library can
    // look it up from the view.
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
    // The layout declares no variables, so nothing is stored and every id is reported as handled.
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
   * Lifecycle of the flag: all ones at field init, 0x1 after the constructor's invalidateAll, and
   * 0 once executeBindings runs.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
