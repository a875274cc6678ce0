/*
 * Gives typed access to the views of one inflated layout without binding data to them. A static
 * table assigns fifteen view ids to slots 1 to 15, mapBindings collects those views into a 16-slot
 * array, and the private constructor casts each slot into the parent's fields. mDirtyFlags is the
 * only state: invalidateAll sets it and schedules a rebind, and executeBindings clears it without
 * touching any view.
 */
package com.zy.gamapp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zy.gamapp.R;

public class GreetDataBindingImpl extends GreetDataBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is the root, so these 15 ids plus the root give the array size 16 passed to
    // mapBindings; adding an id means raising that size too.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.close_img, 1);
    sViewsWithIds.put(R.id.rcv_boys, 2);
    sViewsWithIds.put(R.id.voice_ll, 3);
    sViewsWithIds.put(R.id.voice_name_tv, 4);
    sViewsWithIds.put(R.id.voice_next_iv, 5);
    sViewsWithIds.put(R.id.rcv_audio_choose, 6);
    sViewsWithIds.put(R.id.word_ll, 7);
    sViewsWithIds.put(R.id.word_name_tv, 8);
    sViewsWithIds.put(R.id.word_next_iv, 9);
    sViewsWithIds.put(R.id.rcv_word_choose, 10);
    sViewsWithIds.put(R.id.photo_ll, 11);
    sViewsWithIds.put(R.id.photo_name_tv, 12);
    sViewsWithIds.put(R.id.photo_next_iv, 13);
    sViewsWithIds.put(R.id.rcv_photo_choose, 14);
    sViewsWithIds.put(R.id.say_hello_btn, 15);
  }

  public GreetDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private GreetDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent constructor's parameter order, not slot order, so the
    // FrameLayout root in slot 0 is the ninth view passed; a view of another type at any id throws
    // ClassCastException here.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.ImageView) bindings[13]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[14]
        , (androidx.recyclerview.widget.RecyclerView) bindings[10]
        , (android.widget.FrameLayout) bindings[0]
        , (android.widget.TextView) bindings[15]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.ImageView) bindings[9]
        );
    this.rootView.setTag(null);
    setRootTag(root);
    // Called last, so the first rebind is scheduled only after every field is set.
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
   * The constructor's invalidateAll replaces this all-ones start value with 1, since field
   * initializers run before the rest of the constructor body.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
