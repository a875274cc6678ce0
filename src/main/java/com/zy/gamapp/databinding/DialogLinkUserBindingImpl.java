/*
 * Finds the ten views of dialog_link_user under a FrameLayout root and passes them to the parent
 * in its alphabetical parameter order. The ids in the static table share the fields' camelCase
 * spelling and take slots 1 to 10. After construction the class binds nothing: setVariable keeps
 * no value, and executeBindings only clears the flag that invalidateAll set.
 */
package com.zy.gamapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zy.gamapp.R;

public class DialogLinkUserBindingImpl extends DialogLinkUserBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.groupLink, 1);
    sViewsWithIds.put(R.id.tvTitle1, 2);
    sViewsWithIds.put(R.id.tvTitle2, 3);
    sViewsWithIds.put(R.id.ivSetting, 4);
    sViewsWithIds.put(R.id.rcvLink, 5);
    sViewsWithIds.put(R.id.groupSetting, 6);
    sViewsWithIds.put(R.id.ivBack, 7);
    sViewsWithIds.put(R.id.swFansLink, 8);
    sViewsWithIds.put(R.id.swInviteLink, 9);
    // groupLink takes slot 1 and groupSetting slot 6. ivBack sits at slot 7 but is the third
    // parameter, so the constructor reads slots 1, 6, 7, 4, 5, 8, 9, 10, 2, 3.
    sViewsWithIds.put(R.id.swLink, 10);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public DialogLinkUserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 11 is slot 0 for the root plus slots 1 to 10; every slot in the table must stay below
    // this size.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private DialogLinkUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.widget.Switch) bindings[8]
        , (android.widget.Switch) bindings[9]
        , (android.widget.Switch) bindings[10]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    // Fails with ClassCastException if the layout's root is not a FrameLayout.
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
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
    // No observable is watched, with 0 local fields passed to super, so no change is reported.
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
