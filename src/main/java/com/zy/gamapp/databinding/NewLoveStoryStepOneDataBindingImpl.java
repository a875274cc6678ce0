/*
 * Concrete binding for the first love-story step screen. It locates the root LinearLayout and
 * eleven id'd views once, hands the eleven views to the abstract parent, and tracks rebind state
 * in one dirty-flag word. There are no layout variables or observed fields, so a rebind only
 * clears that word and never updates a view. The mDirtyFlags initializer runs after super(...)
 * returns and before the rest of the constructor body; invalidateAll at the end then sets the word
 * to 1 and requests a rebind.
 */
package com.zy.gamapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zy.gamapp.R;

public class NewLoveStoryStepOneDataBindingImpl extends NewLoveStoryStepOneDataBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Slots run from 1 to 11 and slot 0 holds
    // the root, which is why mapBindings is asked for 12 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar_back_all, 1);
    sViewsWithIds.put(R.id.toolbar_title, 2);
    sViewsWithIds.put(R.id.faq_iv, 3);
    sViewsWithIds.put(R.id.select_mate_rl, 4);
    sViewsWithIds.put(R.id.mate_head_iv, 5);
    sViewsWithIds.put(R.id.mate_name_tv, 6);
    sViewsWithIds.put(R.id.select_in_love_view, 7);
    sViewsWithIds.put(R.id.select_in_meet_view, 8);
    sViewsWithIds.put(R.id.select_in_betrothal_view, 9);
    sViewsWithIds.put(R.id.select_in_wedding_view, 10);
    sViewsWithIds.put(R.id.next_btn, 11);
  }

  /**
   * The root LinearLayout from slot 0, kept here because the parent class has no field for it.
   */
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public NewLoveStoryStepOneDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root's view tree into a 12-slot array, and the private constructor then
    // casts its entries.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private NewLoveStoryStepOneDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's alphabetical parameter order, not slot order. For example,
    // faqIv comes from slot 3 and goes first, while toolbarBackAll comes from slot 1 and goes
    // tenth. A local field count of 0 means nothing is observed.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[10]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's own tag. setRootTag then ties this binding to the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Setting the word to 1 marks one pending rebind. requestRebind is called after the synchronized
   * block has been left.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * Returns true for any nonzero word, including the all-ones start value. Once executeBindings
   * sets it to 0, this returns false.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Declares no variables; any id returns true and the value is dropped.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  /**
   * No fields are observed, so no change ever triggers a rebind from here.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Clearing the flags is all a rebind does, since there are no expressions to apply.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts with every bit set. The constructor's invalidateAll replaces this with 1 before the
   * object is returned.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
