/*
 * Concrete binding for activity_memorial_day. mapBindings walks the inflated tree into ten slots:
 * the root LinearLayout at 0 and nine id-bearing views at 1 to 9. The constructor casts each slot
 * into the matching base field. The layout has no variables or expressions, so rebinding is a
 * single dirty bit set by invalidateAll and cleared by executeBindings under the instance lock.
 */
package com.zy.gamapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zy.gamapp.R;

public class MemorialDayDataBindingViewImpl extends MemorialDayDataBindingView {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Keys are view ids and values are slot indexes into the bindings array. For example,
    // toolbar_back_all maps to slot 1, which the constructor passes as toolbarBackAll, its seventh
    // view argument.
    sViewsWithIds.put(R.id.toolbar_back_all, 1);
    sViewsWithIds.put(R.id.toolbar_title, 2);
    sViewsWithIds.put(R.id.top_iv, 3);
    sViewsWithIds.put(R.id.head_rl, 4);
    sViewsWithIds.put(R.id.left_head, 5);
    sViewsWithIds.put(R.id.right_head, 6);
    sViewsWithIds.put(R.id.in_love_days_tv, 7);
    sViewsWithIds.put(R.id.in_love_date_tv, 8);
    sViewsWithIds.put(R.id.memorial_rcv, 9);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public MemorialDayDataBindingViewImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private MemorialDayDataBindingViewImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[7]
        , (com.tencent.qcloud.tim.uikit.component.CircleImageView) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (com.tencent.qcloud.tim.uikit.component.CircleImageView) bindings[6]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag the root carried from inflation. setRootTag then stores this binding on root,
    // so the binding can be retrieved from the view later.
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

  private long mDirtyFlags = 0xffffffffffffffffL;
}
