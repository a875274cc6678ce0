/*
 * Binds the profile preview layout's views to typed fields. It resolves every view that has an ID
 * once, at construction, into a 96-slot array and hands each slot to the parent class. The static
 * table maps each view ID to its slot. The public constructor passes that table to mapBindings,
 * and the private one casts the slots in the parent's parameter order. The layout has no variables
 * or observables, so the dirty-flag cycle only records that a first pass is due: invalidateAll
 * sets a flag, requestRebind schedules executeBindings, and executeBindings clears the flag
 * without touching any view.
 */
package com.zy.gamapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zy.gamapp.R;

/**
 * Every view reference it exposes is passed up to the superclass constructor. This class keeps
 * only the root container and the dirty flags.
 */
public class ProfilePreviewDataBindingImpl extends ProfilePreviewDataBinding  {

    /**
     * Null because the layout has no included bound layouts. mapBindings receives it as is.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lookup from a view's resource ID to its slot in the bindings array. Slots run from 1 to 95
     * without gaps. Slot 0 is left for the root container, which is read from bindings[0] below.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each slot number here must match the index the constructor casts. For example,
        // R.id.edit_btn goes to 95, and bindings[95] is read as a TextView. Changing a number
        // without changing the matching cast puts the wrong view in a field or throws
        // ClassCastException.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activity_main, 1);
        sViewsWithIds.put(R.id.appbarLayout, 2);
        sViewsWithIds.put(R.id.user_photos_banner, 3);
        sViewsWithIds.put(R.id.view_mask, 4);
        sViewsWithIds.put(R.id.indicator_rcv, 5);
        sViewsWithIds.put(R.id.voice_signature_ll, 6);
        sViewsWithIds.put(R.id.play_rl, 7);
        sViewsWithIds.put(R.id.play_iv, 8);
        sViewsWithIds.put(R.id.play_svag, 9);
        sViewsWithIds.put(R.id.signature_like_tv, 10);
        sViewsWithIds.put(R.id.toolbar, 11);
        sViewsWithIds.put(R.id.ll_title, 12);
        sViewsWithIds.put(R.id.iv_back, 13);
        sViewsWithIds.put(R.id.tv_title, 14);
        sViewsWithIds.put(R.id.user_name, 15);
        sViewsWithIds.put(R.id.iv_drill_small_icon, 16);
        sViewsWithIds.put(R.id.user_id, 17);
        sViewsWithIds.put(R.id.online_tv, 18);
        sViewsWithIds.put(R.id.tv_copy, 19);
        sViewsWithIds.put(R.id.line1, 20);
        sViewsWithIds.put(R.id.madel_rl, 21);
        sViewsWithIds.put(R.id.ivMadel, 22);
        sViewsWithIds.put(R.id.line2, 23);
        sViewsWithIds.put(R.id.verify_tv, 24);
        sViewsWithIds.put(R.id.verify_iv, 25);
        sViewsWithIds.put(R.id.phone_verify_tv, 26);
        sViewsWithIds.put(R.id.name_verify_tv, 27);
        sViewsWithIds.put(R.id.women_verify_tv, 28);
        sViewsWithIds.put(R.id.line3, 29);
        sViewsWithIds.put(R.id.lv_ll, 30);
        sViewsWithIds.put(R.id.rich_level_ll, 31);
        sViewsWithIds.put(R.id.text1, 32);
        sViewsWithIds.put(R.id.rich_level_tv, 33);
        sViewsWithIds.put(R.id.charm_level_ll, 34);
        sViewsWithIds.put(R.id.text2, 35);
        sViewsWithIds.put(R.id.charm_level_tv, 36);
        sViewsWithIds.put(R.id.fans_num_ll, 37);
        sViewsWithIds.put(R.id.text3, 38);
        sViewsWithIds.put(R.id.tv_fans_num, 39);
        sViewsWithIds.put(R.id.gift_wall_ll, 40);
        sViewsWithIds.put(R.id.giftWallTitle, 41);
        sViewsWithIds.put(R.id.tvGiftWallNum, 42);
        sViewsWithIds.put(R.id.tv_base, 43);
        sViewsWithIds.put(R.id.base_iv, 44);
        sViewsWithIds.put(R.id.llView1, 45);
        sViewsWithIds.put(R.id.userReal, 46);
        sViewsWithIds.put(R.id.userRealPerson, 47);
        sViewsWithIds.put(R.id.llView2, 48);
        sViewsWithIds.put(R.id.userAge, 49);
        sViewsWithIds.put(R.id.userConstellation, 50);
        sViewsWithIds.put(R.id.llView3, 51);
        sViewsWithIds.put(R.id.userHeight, 52);
        sViewsWithIds.put(R.id.userWeight, 53);
        sViewsWithIds.put(R.id.llView4, 54);
        sViewsWithIds.put(R.id.userPurpose, 55);
        sViewsWithIds.put(R.id.userMarriage, 56);
        sViewsWithIds.put(R.id.llView5, 57);
        sViewsWithIds.put(R.id.userAppointment, 58);
        sViewsWithIds.put(R.id.userEducation, 59);
        sViewsWithIds.put(R.id.llView6, 60);
        sViewsWithIds.put(R.id.userJob, 61);
        sViewsWithIds.put(R.id.userIncome, 62);
        sViewsWithIds.put(R.id.llView7, 63);
        sViewsWithIds.put(R.id.userHometown, 64);
        sViewsWithIds.put(R.id.userLivingSituation, 65);
        sViewsWithIds.put(R.id.llView8, 66);
        sViewsWithIds.put(R.id.userCohabitation, 67);
        sViewsWithIds.put(R.id.userBuyHouse, 68);
        sViewsWithIds.put(R.id.llView9, 69);
        sViewsWithIds.put(R.id.userBuyBar, 70);
        sViewsWithIds.put(R.id.line4, 71);
        sViewsWithIds.put(R.id.declaration_cl, 72);
        sViewsWithIds.put(R.id.declaration_title_tv, 73);
        sViewsWithIds.put(R.id.declaration_edit_tv, 74);
        sViewsWithIds.put(R.id.declaration_tv, 75);
        sViewsWithIds.put(R.id.induction_cl, 76);
        sViewsWithIds.put(R.id.induction_title_tv, 77);
        sViewsWithIds.put(R.id.induction_edit_tv, 78);
        sViewsWithIds.put(R.id.induction_content_tv, 79);
        sViewsWithIds.put(R.id.my_photo_iv, 80);
        sViewsWithIds.put(R.id.my_labels_cl, 81);
        sViewsWithIds.put(R.id.my_labels_title_tv, 82);
        sViewsWithIds.put(R.id.my_labels_edit_tv, 83);
        sViewsWithIds.put(R.id.my_labels, 84);
        sViewsWithIds.put(R.id.my_hobby_cl, 85);
        sViewsWithIds.put(R.id.my_hobby_title_tv, 86);
        sViewsWithIds.put(R.id.my_hobby_edit_tv, 87);
        sViewsWithIds.put(R.id.my_hobby, 88);
        sViewsWithIds.put(R.id.interview_cl, 89);
        sViewsWithIds.put(R.id.interview_title_tv, 90);
        sViewsWithIds.put(R.id.interview_edit_tv, 91);
        sViewsWithIds.put(R.id.interview_rcv, 92);
        sViewsWithIds.put(R.id.ll_bottom, 93);
        sViewsWithIds.put(R.id.tip_iv, 94);
        sViewsWithIds.put(R.id.edit_btn, 95);
    }

    /**
     * Root ConstraintLayout taken from slot 0. It is kept only so its tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Maps the inflated tree into a 96-element array, one slot for each ID above plus slot 0 for
     * the root, then delegates to the private constructor. The count must stay one more than the
     * highest slot, or a slot index would fall outside the array.
     */
    public ProfilePreviewDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 96, sIncludes, sViewsWithIds));
    }

    /**
     * Casts each slot to the view type the superclass expects and passes the slots in the
     * superclass's parameter order, which is not slot order. For example, the third argument is
     * slot 44. The 0 is the count of observed local fields, so onFieldChange never has one to
     * react to.
     */
    private ProfilePreviewDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
        , (com.google.android.material.appbar.AppBarLayout) bindings[2]
        , (android.widget.ImageView) bindings[44]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
        , (android.widget.TextView) bindings[36]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[72]
        , (android.widget.TextView) bindings[74]
        , (android.widget.TextView) bindings[73]
        , (android.widget.TextView) bindings[75]
        , (android.widget.TextView) bindings[95]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
        , (android.widget.TextView) bindings[41]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[76]
        , (android.widget.TextView) bindings[79]
        , (android.widget.TextView) bindings[78]
        , (android.widget.TextView) bindings[77]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[89]
        , (android.widget.TextView) bindings[91]
        , (androidx.recyclerview.widget.RecyclerView) bindings[92]
        , (android.widget.TextView) bindings[90]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.ImageView) bindings[16]
        , (android.widget.ImageView) bindings[22]
        , (android.view.View) bindings[20]
        , (android.view.View) bindings[23]
        , (android.view.View) bindings[29]
        , (android.view.View) bindings[71]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[93]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[45]
        , (android.widget.LinearLayout) bindings[48]
        , (android.widget.LinearLayout) bindings[51]
        , (android.widget.LinearLayout) bindings[54]
        , (android.widget.LinearLayout) bindings[57]
        , (android.widget.LinearLayout) bindings[60]
        , (android.widget.LinearLayout) bindings[63]
        , (android.widget.LinearLayout) bindings[66]
        , (android.widget.LinearLayout) bindings[69]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
        , (android.widget.LinearLayout) bindings[21]
        , (com.zy.gamapp.widgets.LabelsView) bindings[88]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[85]
        , (android.widget.TextView) bindings[87]
        , (android.widget.TextView) bindings[86]
        , (com.zy.gamapp.widgets.LabelsView) bindings[84]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[81]
        , (android.widget.TextView) bindings[83]
        , (android.widget.TextView) bindings[82]
        , (android.widget.ImageView) bindings[80]
        , (android.widget.TextView) bindings[27]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[26]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.RelativeLayout) bindings[7]
        , (com.opensource.svgaplayer.SVGAImageView) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
        , (android.widget.TextView) bindings[33]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[32]
        , (android.widget.TextView) bindings[35]
        , (android.widget.TextView) bindings[38]
        , (android.widget.ImageView) bindings[94]
        , (androidx.appcompat.widget.Toolbar) bindings[11]
        , (android.widget.TextView) bindings[43]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[39]
        , (android.widget.TextView) bindings[42]
        , (android.widget.TextView) bindings[14]
        , (com.zy.gamapp.widgets.UserInfoView) bindings[49]
        , (com.zy.gamapp.widgets.UserInfoView) bindings[58]
        , (com.zy.gamapp.widgets.UserInfoView) bindings[70]
        , (com.zy.gamapp.widgets.UserInfoView) bindings[68]
        , (com.zy.gamapp.widgets.UserInfoView) bindings[67]
        , (com.zy.gamapp.widgets.UserInfoView) bindings[50]
        , (com.zy.gamapp.widgets.UserInfoView) bindings[59]
        , (com.zy.gamapp.widgets.UserInfoView) bindings[52]
        , (com.zy.gamapp.widgets.UserInfoView) bindings[64]
        , (android.widget.TextView) bindings[17]
        , (com.zy.gamapp.widgets.UserInfoView) bindings[62]
        , (com.zy.gamapp.widgets.UserInfoView) bindings[61]
        , (com.zy.gamapp.widgets.UserInfoView) bindings[65]
        , (com.zy.gamapp.widgets.UserInfoView) bindings[56]
        , (android.widget.TextView) bindings[15]
        , (com.zy.banner.Banner) bindings[3]
        , (com.zy.gamapp.widgets.UserInfoView) bindings[55]
        , (com.zy.gamapp.widgets.UserInfoView) bindings[46]
        , (com.zy.gamapp.widgets.UserInfoView) bindings[47]
        , (com.zy.gamapp.widgets.UserInfoView) bindings[53]
        , (android.widget.ImageView) bindings[25]
        , (android.widget.TextView) bindings[24]
        , (android.view.View) bindings[4]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.TextView) bindings[28]
        );
        // Slot 0 is the root container itself. mapBindings fills it even though it has no entry in
        // sViewsWithIds.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the plain tag the root carried for mapping, once slot 0 has been filled.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Marks the binding dirty so a first executeBindings pass is scheduled. Here mDirtyFlags
        // drops from all ones to 0x1.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit and schedules a rebind. The lock matches the one in
     * executeBindings, so a reset from another thread cannot interleave with the clear.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings pass clears the flags, and true again
     * after any invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Nothing is observed (the field count passed up is 0), so no change ever asks for a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Accepts every variable id and discards the value. No view reads any variable, so setting one
     * changes nothing on screen.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    /**
     * Only clears the dirty flags under the lock. There are no expressions, so no view is written.
     * After it runs, hasPendingBindings returns false until the next invalidateAll.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Dirty bits for pending bindings. It starts as all ones, but the constructor's invalidateAll
     * narrows it to 0x1 before any pass runs. Zero means nothing is pending.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
