/*
 * Fills a GreetManDataBinding from an inflated tree whose root is a ConstraintLayout. Ten ids map
 * to slots 1 to 10, mapBindings collects the views into an 11-slot array, and the constructor
 * passes them to the parent, keeps slot 0 as mboundView0, tags the root and schedules a first
 * rebind. With no variables or observed fields, a rebind only resets mDirtyFlags.
 */
package com.zy.gamapp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zy.gamapp.R;

public class GreetManDataBindingImpl extends GreetManDataBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each number is the view's index in the bindings array; the size 11 below is these ten plus
    // the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.close_img, 1);
    sViewsWithIds.put(R.id.rcv_boys, 2);
    sViewsWithIds.put(R.id.random_women_ll, 3);
    sViewsWithIds.put(R.id.random_women_iv, 4);
    sViewsWithIds.put(R.id.word_ll, 5);
    sViewsWithIds.put(R.id.word_name_tv, 6);
    sViewsWithIds.put(R.id.word_next_iv, 7);
    sViewsWithIds.put(R.id.rcv_word_choose, 8);
    sViewsWithIds.put(R.id.last_sayhi_num_tv, 9);
    sViewsWithIds.put(R.id.say_hello_btn, 10);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public GreetManDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private GreetManDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Listed in the parent's parameter order rather than slot order: slot 9 comes second as
    // lastSayhiNumTv and slot 7 last as wordNextIv.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[9]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.LinearLayout) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (android.widget.TextView) bindings[10]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.ImageView) bindings[7]
        );
    // The root has no parent field, so it is kept here; the cast requires the root element to be a
    // ConstraintLayout.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
    // True from construction until the first executeBindings, and again after each invalidateAll.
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

  private long mDirtyFlags = 0xffffffffffffffffL;
}
