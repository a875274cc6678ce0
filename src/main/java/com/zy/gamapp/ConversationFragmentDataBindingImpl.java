/*
 * Builds ConversationFragmentDataBinding by mapping the LinearLayout root and twelve identified
 * descendants into a thirteen-slot array, then passing the views to the superclass in its
 * parameter order. No variables or observed fields exist, so the rebind cycle only sets and clears
 * mDirtyFlags.
 */
package com.zy.gamapp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zy.gamapp.R;

public class ConversationFragmentDataBindingImpl extends ConversationFragmentDataBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 1 to 12 follow the order the ids are listed here, with slot 0 reserved for the root;
    // the highest slot, 12, is why mapBindings gets size 13.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.topView, 1);
    sViewsWithIds.put(R.id.conversation_tabs, 2);
    sViewsWithIds.put(R.id.iv_clear_unread, 3);
    sViewsWithIds.put(R.id.iv_sort, 4);
    sViewsWithIds.put(R.id.voice_sayhello_img, 5);
    sViewsWithIds.put(R.id.fl_banner, 6);
    sViewsWithIds.put(R.id.banner, 7);
    sViewsWithIds.put(R.id.indicator, 8);
    sViewsWithIds.put(R.id.conversation_vp, 9);
    sViewsWithIds.put(R.id.taskBollView, 10);
    sViewsWithIds.put(R.id.lottie_view_container, 11);
    sViewsWithIds.put(R.id.lottie_anim_view, 12);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ConversationFragmentDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private ConversationFragmentDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments are reordered from slot order to field order: banner is slot 7 but comes first,
    // and topView is slot 1 but comes eleventh.
    super(bindingComponent, root, 0
        , (com.zy.banner.Banner) bindings[7]
        , (com.zy.gamapp.widgets.CustomTabLayout) bindings[2]
        , (androidx.viewpager.widget.ViewPager) bindings[9]
        , (android.widget.FrameLayout) bindings[6]
        , (com.youth.banner.indicator.CircleIndicator) bindings[8]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (com.airbnb.lottie.LottieAnimationView) bindings[12]
        , (android.widget.FrameLayout) bindings[11]
        , (com.zy.gamapp.ui.wiget.TaskBollView) bindings[10]
        , (android.view.View) bindings[1]
        , (android.widget.ImageView) bindings[5]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Leaves a rebind pending; since executeBindings sets nothing on views, its only effect is to
    // clear the flag.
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
    // Reports every variable as handled while storing none.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (the 0 passed as local field count above), so there is
    // no change to react to.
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
