/*
 * Fills the edit-profile binding's handles from one array. The static table gives sixty-five view
 * ids slots 1 to 65, and mapBindings collects the inflated views into a 66-element array with the
 * root LinearLayout in slot 0. The private constructor then casts each slot, or wraps it in a
 * nested binding, for the superclass. No variables or observed fields exist, so the dirty flag
 * only records whether a rebind is pending, and that rebind updates no view.
 */
package com.zy.gamapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zy.gamapp.R;

public class NewEditProfileDataBindingImpl extends NewEditProfileDataBinding {

  /**
   * Null, so no slot is filled as an included layout; the two sub-layouts sit in plain slots 27
   * and 62, which the constructor wraps itself.
   */
  @Nullable
  private static final IncludedLayouts sIncludes;
  /**
   * Each id maps to one slot. The slot must match the index the constructor reads for that view
   * and stay below the array length.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.preview_btn, 1);
    sViewsWithIds.put(R.id.back_btn, 2);
    sViewsWithIds.put(R.id.profile_degree_tv, 3);
    sViewsWithIds.put(R.id.profile_reward_tv, 4);
    sViewsWithIds.put(R.id.nest_scroll, 5);
    sViewsWithIds.put(R.id.head_img, 6);
    sViewsWithIds.put(R.id.head_mask_img, 7);
    sViewsWithIds.put(R.id.head_status_tv, 8);
    sViewsWithIds.put(R.id.head_tip_tv, 9);
    sViewsWithIds.put(R.id.head_reward_tv, 10);
    sViewsWithIds.put(R.id.head_right_iv, 11);
    sViewsWithIds.put(R.id.gallery_right_iv, 12);
    sViewsWithIds.put(R.id.gallery_reward_tv, 13);
    // photo_album_rcv and photo_album_rv take slots 14 and 15, so the two RecyclerView fields hold
    // different views.
    sViewsWithIds.put(R.id.photo_album_rcv, 14);
    sViewsWithIds.put(R.id.photo_album_rv, 15);
    sViewsWithIds.put(R.id.video_rl, 16);
    sViewsWithIds.put(R.id.go_video_iv, 17);
    sViewsWithIds.put(R.id.video_play_iv, 18);
    sViewsWithIds.put(R.id.cover_video_mask, 19);
    sViewsWithIds.put(R.id.cover_video_status, 20);
    sViewsWithIds.put(R.id.video_reward_tv, 21);
    sViewsWithIds.put(R.id.voice_rl, 22);
    sViewsWithIds.put(R.id.go_recording_tv, 23);
    sViewsWithIds.put(R.id.voice_change_iv, 24);
    sViewsWithIds.put(R.id.voice_reward_tv, 25);
    sViewsWithIds.put(R.id.play_audio_parent_rl, 26);
    // Slot 27 holds the sub-layout's root view, which is later passed to
    // LayoutEditAudioContainerBinding.bind to build audioContainer.
    sViewsWithIds.put(R.id.audio_container, 27);
    sViewsWithIds.put(R.id.declaration_rl, 28);
    sViewsWithIds.put(R.id.declaration_tv, 29);
    sViewsWithIds.put(R.id.declaration_status_tv, 30);
    sViewsWithIds.put(R.id.declaration_reward_tv, 31);
    sViewsWithIds.put(R.id.declaration_right_iv, 32);
    sViewsWithIds.put(R.id.introduce_yourself_cl, 33);
    sViewsWithIds.put(R.id.introduce_yourself_tv, 34);
    sViewsWithIds.put(R.id.introduce_status_tv, 35);
    sViewsWithIds.put(R.id.introduce_mask_iv, 36);
    sViewsWithIds.put(R.id.introduce_yourself_reward_tv, 37);
    sViewsWithIds.put(R.id.self_iv, 38);
    sViewsWithIds.put(R.id.nickname_item, 39);
    sViewsWithIds.put(R.id.gender_item, 40);
    sViewsWithIds.put(R.id.birthday_item, 41);
    sViewsWithIds.put(R.id.birth_reward, 42);
    sViewsWithIds.put(R.id.height_item, 43);
    sViewsWithIds.put(R.id.weight_item, 44);
    sViewsWithIds.put(R.id.purpose_item, 45);
    sViewsWithIds.put(R.id.emotion_state_item, 46);
    sViewsWithIds.put(R.id.appointment_opinion_item, 47);
    sViewsWithIds.put(R.id.education_item, 48);
    sViewsWithIds.put(R.id.profession_item, 49);
    sViewsWithIds.put(R.id.income_item, 50);
    sViewsWithIds.put(R.id.hometown_item, 51);
    sViewsWithIds.put(R.id.living_situation_item, 52);
    sViewsWithIds.put(R.id.cohabitation_item, 53);
    sViewsWithIds.put(R.id.buy_hourse_item, 54);
    sViewsWithIds.put(R.id.buy_car_item, 55);
    sViewsWithIds.put(R.id.myhobby_reward_tv, 56);
    sViewsWithIds.put(R.id.hobby_item, 57);
    sViewsWithIds.put(R.id.sport_item, 58);
    sViewsWithIds.put(R.id.food_item, 59);
    sViewsWithIds.put(R.id.music_item, 60);
    sViewsWithIds.put(R.id.movie_item, 61);
    // Slot 62 is wrapped the same way by LayoutEditMyLabelsBinding.bind to build mylabelCl.
    sViewsWithIds.put(R.id.mylabel_cl, 62);
    sViewsWithIds.put(R.id.interview_rcv, 63);
    sViewsWithIds.put(R.id.interview_reward_tv, 64);
    sViewsWithIds.put(R.id.add_question_tv, 65);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public NewEditProfileDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 66 is the sixty-five table entries plus slot 0 for the root; adding an id means raising this
    // count.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 66, sIncludes, sViewsWithIds));
  }

  private NewEditProfileDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass's field-name order, so the indexes jump: add_question_tv
    // from slot 65 comes first and appointment_opinion_item from slot 47 second. The third
    // argument wraps slot 27 in a binding instead of casting it.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[65]
        , (com.zy.gamapp.widgets.MineItemView) bindings[47]
        , com.zy.gamapp.databinding.LayoutEditAudioContainerBinding.bind((View) bindings[27])
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[42]
        , (com.zy.gamapp.widgets.MineItemView) bindings[41]
        , (com.zy.gamapp.widgets.MineItemView) bindings[55]
        , (com.zy.gamapp.widgets.MineItemView) bindings[54]
        , (com.zy.gamapp.widgets.MineItemView) bindings[53]
        , (android.view.View) bindings[19]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[31]
        , (android.widget.ImageView) bindings[32]
        , (android.widget.RelativeLayout) bindings[28]
        , (android.widget.TextView) bindings[30]
        , (android.widget.TextView) bindings[29]
        , (com.zy.gamapp.widgets.MineItemView) bindings[48]
        , (com.zy.gamapp.widgets.MineItemView) bindings[46]
        , (com.zy.gamapp.widgets.MineHobbyItemView) bindings[59]
        , (android.widget.TextView) bindings[13]
        , (android.widget.ImageView) bindings[12]
        , (com.zy.gamapp.widgets.MineItemView) bindings[40]
        , (android.widget.TextView) bindings[23]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.TextView) bindings[10]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (com.zy.gamapp.widgets.MineItemView) bindings[43]
        , (com.zy.gamapp.widgets.MineHobbyItemView) bindings[57]
        , (com.zy.gamapp.widgets.MineItemView) bindings[51]
        , (com.zy.gamapp.widgets.MineItemView) bindings[50]
        , (androidx.recyclerview.widget.RecyclerView) bindings[63]
        , (android.widget.TextView) bindings[64]
        , (android.widget.ImageView) bindings[36]
        , (android.widget.TextView) bindings[35]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
        , (android.widget.TextView) bindings[37]
        , (android.widget.TextView) bindings[34]
        , (com.zy.gamapp.widgets.MineItemView) bindings[52]
        , (com.zy.gamapp.widgets.MineHobbyItemView) bindings[61]
        , (com.zy.gamapp.widgets.MineHobbyItemView) bindings[60]
        , (android.widget.TextView) bindings[56]
        , com.zy.gamapp.databinding.LayoutEditMyLabelsBinding.bind((View) bindings[62])
        , (android.widget.ScrollView) bindings[5]
        , (com.zy.gamapp.widgets.MineItemView) bindings[39]
        , (androidx.recyclerview.widget.RecyclerView) bindings[14]
        , (androidx.recyclerview.widget.RecyclerView) bindings[15]
        , (android.widget.RelativeLayout) bindings[26]
        , (android.widget.TextView) bindings[1]
        , (com.zy.gamapp.widgets.MineItemView) bindings[49]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (com.zy.gamapp.widgets.MineItemView) bindings[45]
        , (android.widget.ImageView) bindings[38]
        , (com.zy.gamapp.widgets.MineHobbyItemView) bindings[58]
        , (android.widget.ImageView) bindings[18]
        , (android.widget.TextView) bindings[21]
        , (android.widget.RelativeLayout) bindings[16]
        , (android.widget.ImageView) bindings[24]
        , (android.widget.TextView) bindings[25]
        , (android.widget.RelativeLayout) bindings[22]
        , (com.zy.gamapp.widgets.MineItemView) bindings[44]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's tag before setRootTag associates this binding with the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Leaves one rebind pending in place of the all-ones initial value.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0 is the only bit any method sets; the constructor reaches it through this call.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads under the same lock as the writers; the nested bindings' own pending state is not
    // consulted.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for any id and stores nothing.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // False since zero observed fields were given to the superclass.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only clears the flag; it neither updates a view nor calls into audioContainer or
      // mylabelCl.
      mDirtyFlags = 0;
    }
  }

  /**
   * All 64 bits stay set until the constructor body's invalidateAll replaces the value with 1; the
   * initializer runs before that body even though it is declared last.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
