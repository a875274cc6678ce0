/*
 * Builds the dynamic screen binding from a view tree that is already inflated. The public
 * constructor has mapBindings collect the root and eight id-tagged views into an array, and the
 * private constructor casts each slot into a base-class field. There are no variables or observed
 * fields, so the dirty flag only records that a first pass is due, and executeBindings just clears
 * it.
 */
package com.zy.gamapp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zy.gamapp.R;

public class DynamicDataBindingImpl extends DynamicDataBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the ids
    // use slots 1 to 8.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.topView, 1);
    sViewsWithIds.put(R.id.tabLayout, 2);
    sViewsWithIds.put(R.id.topicTv, 3);
    sViewsWithIds.put(R.id.ivFamilyRecruit, 4);
    sViewsWithIds.put(R.id.ivDynamicNotify, 5);
    sViewsWithIds.put(R.id.ivRedDos, 6);
    sViewsWithIds.put(R.id.dynamic_vp, 7);
    sViewsWithIds.put(R.id.pushDynamic, 8);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public DynamicDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 9 is the root slot plus the eight mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private DynamicDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the observed field count. Slots are chosen by id, not by position: dynamicVp is the
    // first view argument but reads bindings[7], because R.id.dynamic_vp was mapped to 7.
    super(bindingComponent, root, 0
        , (androidx.viewpager.widget.ViewPager) bindings[7]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[4]
        , (android.view.View) bindings[6]
        , (com.opensource.svgaplayer.SVGAImageView) bindings[8]
        , (com.zy.gamapp.widgets.CustomTabLayout) bindings[2]
        , (android.view.View) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag that mapBindings read to find the root, then setRootTag stores this binding
    // on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any nonzero value marks a pending pass, and requestRebind schedules executeBindings to run
      // it.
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
    // There are no variables, so every id is reported as set and the value is dropped.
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
   * Starts with every bit set, but invalidateAll in the constructor replaces it with 0x1 before
   * construction ends.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
