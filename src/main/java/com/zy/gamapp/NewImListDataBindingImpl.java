/*
 * Maps the views of the conversation list layout into NewImListDataBinding. mapBindings collects
 * the root and eleven views into a twelve-slot array indexed through sViewsWithIds. The private
 * constructor then casts each slot into a superclass field, turning the included notify view into
 * its own binding. No variables are bound, so mDirtyFlags alone tracks whether a rebind is
 * pending.
 */
package com.zy.gamapp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zy.gamapp.R;

public class NewImListDataBindingImpl extends NewImListDataBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // The eleven views with ids take slots 1 to 11 and the root takes slot 0, so mapBindings gets
    // 12 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fees_tip_rl, 1);
    sViewsWithIds.put(R.id.fees_tip_tv, 2);
    sViewsWithIds.put(R.id.fl_top, 3);
    sViewsWithIds.put(R.id.banner, 4);
    sViewsWithIds.put(R.id.rcv_top_msg, 5);
    sViewsWithIds.put(R.id.cl_msg_tip, 6);
    sViewsWithIds.put(R.id.no_chat_view, 7);
    sViewsWithIds.put(R.id.tv_tip, 8);
    sViewsWithIds.put(R.id.btn_home, 9);
    sViewsWithIds.put(R.id.conversation_layout, 10);
    sViewsWithIds.put(R.id.notify_include, 11);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public NewImListDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private NewImListDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass order rather than slot order: the banner is slot 4 and the
    // conversation layout is slot 10. Slot 11 holds the raw included view, which
    // LayoutConversationNotifyBinding.bind turns into its own binding. If that slot is empty, null
    // is passed instead.
    super(bindingComponent, root, 0
        , (com.zy.banner.Banner) bindings[4]
        , (android.widget.TextView) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout) bindings[10]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[7]
        , bindings[11] != null ? com.zy.gamapp.databinding.LayoutConversationNotifyBinding.bind((View) bindings[11]) : null
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.widget.TextView) bindings[8]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the pending flag and requests a rebind. executeBindings later only clears that flag.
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
