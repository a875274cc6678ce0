/*
 * Fills the thirty view fields of the publish binding from one array. The static table gives each
 * view id a slot from 1 to 30, and mapBindings collects the inflated views into a 31-element array
 * by those slots, with the CoordinatorLayout root in slot 0. The private constructor casts each
 * slot into the superclass constructor. No variables or observed fields exist, so a rebind only
 * clears a flag.
 */
package com.zy.gamapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zy.gamapp.R;

public class NewDynamicPublishDataBindingImpl extends NewDynamicPublishDataBinding {

  /**
   * Null because no layout is bound through include slots; every slot holds a plain view.
   */
  @Nullable
  private static final IncludedLayouts sIncludes;
  /**
   * Each slot number below must stay under the array length given to mapBindings and must match
   * the index the constructor casts for that view.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.status_bar_view, 1);
    sViewsWithIds.put(R.id.bg_view, 2);
    sViewsWithIds.put(R.id.top_view, 3);
    sViewsWithIds.put(R.id.toolbar_back_all, 4);
    sViewsWithIds.put(R.id.toolbar_tv_publish, 5);
    sViewsWithIds.put(R.id.content_et, 6);
    sViewsWithIds.put(R.id.topic_rcv, 7);
    sViewsWithIds.put(R.id.select_photo_rcv, 8);
    sViewsWithIds.put(R.id.video_layout, 9);
    sViewsWithIds.put(R.id.video_player, 10);
    sViewsWithIds.put(R.id.delete_video_btn, 11);
    sViewsWithIds.put(R.id.location_ll, 12);
    sViewsWithIds.put(R.id.location_iv, 13);
    sViewsWithIds.put(R.id.location_tv, 14);
    sViewsWithIds.put(R.id.location_delete_iv, 15);
    sViewsWithIds.put(R.id.comment_permission_tv, 16);
    sViewsWithIds.put(R.id.photo_iv, 17);
    sViewsWithIds.put(R.id.video_iv, 18);
    sViewsWithIds.put(R.id.emoji_iv, 19);
    sViewsWithIds.put(R.id.up_iv, 20);
    sViewsWithIds.put(R.id.keyboard_fl, 21);
    sViewsWithIds.put(R.id.face_fl, 22);
    sViewsWithIds.put(R.id.behavior_top_view, 23);
    sViewsWithIds.put(R.id.photo_cl, 24);
    sViewsWithIds.put(R.id.tv_album_items, 25);
    sViewsWithIds.put(R.id.tv_done, 26);
    sViewsWithIds.put(R.id.rv_photos, 27);
    sViewsWithIds.put(R.id.rv_album_items, 28);
    sViewsWithIds.put(R.id.root_view_album_items, 29);
    sViewsWithIds.put(R.id.rl_permissions_view, 30);
  }

  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

  public NewDynamicPublishDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 31 is the thirty table entries plus slot 0 for the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
  }

  private NewDynamicPublishDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass's field-name order, not slot order, so the indexes jump:
    // behavior_top_view in slot 23 comes first, then bg_view in slot 2.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[23]
        , (android.view.View) bindings[2]
        , (android.widget.TextView) bindings[16]
        , (android.widget.EditText) bindings[6]
        , (android.widget.TextView) bindings[11]
        , (android.widget.ImageView) bindings[19]
        , (android.widget.FrameLayout) bindings[22]
        , (android.widget.FrameLayout) bindings[21]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.TextView) bindings[14]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.RelativeLayout) bindings[30]
        , (android.widget.RelativeLayout) bindings[29]
        , (androidx.recyclerview.widget.RecyclerView) bindings[28]
        , (androidx.recyclerview.widget.RecyclerView) bindings[27]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (android.view.View) bindings[1]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.FrameLayout) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (android.widget.TextView) bindings[25]
        , (android.widget.TextView) bindings[26]
        , (android.widget.ImageView) bindings[20]
        , (android.widget.ImageView) bindings[18]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.VideoView) bindings[10]
        );
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    // Clears the root's tag before setRootTag associates this binding with the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Starts with one pending rebind, replacing the all-ones initial flag value.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // Called after the lock is released, so only the flag write is guarded.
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
    // Returns true for any id and keeps nothing.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // False because the superclass was given zero observed fields.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only resets the flag and updates no view, so hasPendingBindings turns false after a
      // rebind.
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts with all 64 bits set; the initializer runs before the constructor body, whose
   * invalidateAll then sets the value to 1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
