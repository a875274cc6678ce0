/*
 * Wires a dialog_sign_in_success view tree into SignInSuccessDialogBing. mapBindings fills an
 * eleven-slot array with the root at slot 0 and the ten ids from sViewsWithIds at slots 1 to 10.
 * The private constructor casts each slot into its base field. Nothing is bound to data, so
 * mDirtyFlags only records whether a rebind is pending, and executeBindings clears it without
 * changing any view.
 */
package com.zy.gamapp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zy.gamapp.R;

public class SignInSuccessDialogBingImpl extends SignInSuccessDialogBing {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.close_iv, 1);
    sViewsWithIds.put(R.id.title_iv, 2);
    sViewsWithIds.put(R.id.congratulations_tv, 3);
    sViewsWithIds.put(R.id.sign_day_tv, 4);
    sViewsWithIds.put(R.id.singleView, 5);
    sViewsWithIds.put(R.id.reward_icon_iv, 6);
    sViewsWithIds.put(R.id.reward_name_tv, 7);
    sViewsWithIds.put(R.id.listView, 8);
    sViewsWithIds.put(R.id.ext_tv, 9);
    sViewsWithIds.put(R.id.task_btn, 10);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public SignInSuccessDialogBingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eleven slots: the root plus ten mapped ids. A slot past the array would be out of range, so
    // a new id needs both a slot above and a larger count here.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private SignInSuccessDialogBingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Base order differs from slot order: ext_tv at slot 9 is the third argument, and task_btn at
    // slot 10 is the ninth.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[9]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[4]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.TextView) bindings[10]
        , (android.widget.ImageView) bindings[2]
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
   * Replaced with 1 by invalidateAll in the constructor, since field initializers run once super()
   * returns.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
