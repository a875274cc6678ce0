/*
 * Fills CallNotifyDialogDataBing from a view tree whose root is a ShadowLayout with five
 * identified children. There are no variables, so the dirty flag only tracks a pending rebind that
 * executeBindings clears.
 */
package com.zy.gamapp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zy.gamapp.R;

public class CallNotifyDialogDataBingImpl extends CallNotifyDialogDataBing {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 1 to 5 hold the children and slot 0 the root, which is why mapBindings is given a size
    // of 6.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivHead, 1);
    sViewsWithIds.put(R.id.tvName, 2);
    sViewsWithIds.put(R.id.tvMessage, 3);
    sViewsWithIds.put(R.id.tvReject, 4);
    sViewsWithIds.put(R.id.tvCall, 5);
  }

  public CallNotifyDialogDataBingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private CallNotifyDialogDataBingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root in slot 0 is itself a public field, shadowLayout, so no separate mboundView0 is
    // kept; tvCall, from slot 5, is the third view argument because of alphabetical parameter
    // order.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (com.zy.gamapp.widgets.ShadowLayout) bindings[0]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[4]
        );
    // Clears the plain tag used to find the root during mapping, before setRootTag links the
    // binding to it.
    this.shadowLayout.setTag(null);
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
