/*
 * Fills the view fields of MineFragmentDataBinding by walking the inflated fragment_mine tree
 * once, and tracks whether a rebind is pending. A static table maps each view id to a slot in the
 * array that mapBindings returns. The public constructor builds that array and hands it to the
 * private one, which casts each slot to the type of its field. The layout has no variables or
 * expressions, so the dirty flag only records that a pass was requested, and executeBindings just
 * clears it. Every read and write of the flag holds the instance lock, because requestRebind can
 * run executeBindings later, apart from the call that set the flag.
 */
package com.zy.gamapp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class MineFragmentDataBindingImpl extends MineFragmentDataBinding  {

    /**
     * No included layouts here, so mapBindings treats every slot as a plain view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is not in this table and goes to the root view. The ids take slots 1 to 55: for
        // example R.id.buy_vip_tv goes to slot 23, and the private constructor passes bindings[23]
        // as the buyVipTv argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topView, 1);
        sViewsWithIds.put(R.id.imageView0, 2);
        sViewsWithIds.put(R.id.head_img, 3);
        sViewsWithIds.put(R.id.nickname_tv, 4);
        sViewsWithIds.put(R.id.user_id, 5);
        sViewsWithIds.put(R.id.ivNickState, 6);
        sViewsWithIds.put(R.id.edit_personal_information, 7);
        sViewsWithIds.put(R.id.hongbao_img, 8);
        sViewsWithIds.put(R.id.iv_vip, 9);
        sViewsWithIds.put(R.id.pride_level_ll, 10);
        sViewsWithIds.put(R.id.pride_level_tv, 11);
        sViewsWithIds.put(R.id.charm_level_ll, 12);
        sViewsWithIds.put(R.id.charm_level_tv, 13);
        sViewsWithIds.put(R.id.i_like_layout, 14);
        sViewsWithIds.put(R.id.my_liked_number, 15);
        sViewsWithIds.put(R.id.who_like_me_layout, 16);
        sViewsWithIds.put(R.id.who_like_me_number, 17);
        sViewsWithIds.put(R.id.friend_layout, 18);
        sViewsWithIds.put(R.id.friend_number, 19);
        sViewsWithIds.put(R.id.who_looked_me_layout, 20);
        sViewsWithIds.put(R.id.who_looked_me_number, 21);
        sViewsWithIds.put(R.id.layout1, 22);
        sViewsWithIds.put(R.id.buy_vip_tv, 23);
        sViewsWithIds.put(R.id.buy_vip_btn, 24);
        sViewsWithIds.put(R.id.money_ll, 25);
        sViewsWithIds.put(R.id.familyItem, 26);
        sViewsWithIds.put(R.id.itemInvitation, 27);
        sViewsWithIds.put(R.id.itemRecharge, 28);
        sViewsWithIds.put(R.id.recharge_iv, 29);
        sViewsWithIds.put(R.id.first_charge, 30);
        sViewsWithIds.put(R.id.itemIncome, 31);
        sViewsWithIds.put(R.id.cl_entrance2, 32);
        sViewsWithIds.put(R.id.task_ll, 33);
        sViewsWithIds.put(R.id.iv_task_icon, 34);
        sViewsWithIds.put(R.id.tv_task, 35);
        sViewsWithIds.put(R.id.new_task_tip, 36);
        sViewsWithIds.put(R.id.ll_privilege_entrance, 37);
        sViewsWithIds.put(R.id.iv_noble_icon, 38);
        sViewsWithIds.put(R.id.ll_drill_entrance, 39);
        sViewsWithIds.put(R.id.iv_drill_icon, 40);
        sViewsWithIds.put(R.id.iv_drill_label, 41);
        sViewsWithIds.put(R.id.itemDressUp, 42);
        sViewsWithIds.put(R.id.iv_dress_icon, 43);
        sViewsWithIds.put(R.id.sign_layout, 44);
        sViewsWithIds.put(R.id.clNewUserSign, 45);
        sViewsWithIds.put(R.id.imageView5, 46);
        sViewsWithIds.put(R.id.vip_sign_icon, 47);
        sViewsWithIds.put(R.id.vip_reward_num_tv, 48);
        sViewsWithIds.put(R.id.vip_reward_des_tv, 49);
        sViewsWithIds.put(R.id.vip_sign_btn, 50);
        sViewsWithIds.put(R.id.vip_sign_tip_iv, 51);
        sViewsWithIds.put(R.id.sign_rcv, 52);
        sViewsWithIds.put(R.id.tabLayout, 53);
        sViewsWithIds.put(R.id.sign_btn, 54);
        sViewsWithIds.put(R.id.menuRcv, 55);
    }

    /**
     * Entry point used when the layout is inflated or bound: mapBindings walks root and returns an
     * array of 56 slots indexed by the table above, which the private constructor then unpacks.
     */
    public MineFragmentDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 56, sIncludes, sViewsWithIds));
    }
    /**
     * Every slot from 0 to 55 is passed exactly once, in the order of the superclass parameters
     * rather than in slot order. Each cast must match the type the layout declares for that id, or
     * inflation fails here with ClassCastException.
     */
    private MineFragmentDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 after root is the count of local observable fields: this binding watches nothing.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[45]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (com.tencent.qcloud.tim.uikit.component.svga.AvatarPanel) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[2]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[46]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[42]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[27]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (androidx.recyclerview.widget.RecyclerView) bindings[55]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[36]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[54]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[44]
            , (androidx.recyclerview.widget.RecyclerView) bindings[52]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (com.zy.gamapp.widgets.CustomCommonTabLayout) bindings[53]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[35]
            , (com.tencent.qcloud.tuicore.view.RadiusTextView) bindings[5]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[50]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[21]
            );
        // Clears the plain tag the root carried while mapBindings walked the tree, before
        // setRootTag stores this binding on the view.
        this.smartRefreshLayout.setTag(null);
        // Stores this binding on the root so that later lookups from the view, such as bind(),
        // find this instance.
        setRootTag(root);
        // The field initializer has already set every bit by this point; invalidateAll narrows the
        // flag to 0x1 and requests the first rebind.
        invalidateAll();
    }

    /**
     * Plain assignment is enough because 0x1 is the only bit in use; requestRebind then schedules
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings runs, and true again after each invalidateAll.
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
     * The layout declares no variables, so the value is ignored and true is returned for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * With zero local fields nothing is observed, so this method never marks the binding dirty.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There is nothing to apply to the views; the pass only resets the flag so that
     * hasPendingBindings returns false.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
