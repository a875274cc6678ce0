/*
 * Binds dialog_chat_user_info by mapping ten view slots, the root in slot 0 and the nine id'd
 * views in slots 1 to 9. It passes them to the base constructor in that constructor's parameter
 * order. The root is the public clRoot field rather than a private one, so it is untagged through
 * that field. There are no variables or observed fields, so the remaining methods only set, test
 * or clear mDirtyFlags under the instance lock.
 */
package com.zy.gamapp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zy.gamapp.R;

public class DialogChatUserInfoBindingImpl extends DialogChatUserInfoBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.llView, 1);
    sViewsWithIds.put(R.id.view, 2);
    sViewsWithIds.put(R.id.ivFollow, 3);
    sViewsWithIds.put(R.id.tvFollow, 4);
    sViewsWithIds.put(R.id.tvTitle, 5);
    sViewsWithIds.put(R.id.rcvPic, 6);
    sViewsWithIds.put(R.id.tvDeclaration, 7);
    sViewsWithIds.put(R.id.tvHobbyTag, 8);
    sViewsWithIds.put(R.id.groupDeclaration, 9);
  }

  public DialogChatUserInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private DialogChatUserInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order differs from slot order: clRoot is slot 0, groupDeclaration 9, ivFollow 3,
    // llView 1 and view 2, as the id map above assigns.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.constraintlayout.widget.Group) bindings[9]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.LinearLayout) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[5]
        , (android.view.View) bindings[2]
        );
    this.clRoot.setTag(null);
    setRootTag(root);
    // Leaves mDirtyFlags at 0x1 and schedules the first pass, which executeBindings answers by
    // clearing it to 0.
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
