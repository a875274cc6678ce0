/*
 * Binds the privacy settings layout to typed fields through the superclass constructor; its root
 * is a NestedScrollView with 41 id'd child views. A static table maps each view id to a slot in
 * the array that mapBindings fills. The private constructor casts each slot to its widget type, in
 * the order the superclass expects. No variables or observable fields are bound, so invalidateAll,
 * hasPendingBindings and executeBindings only set and clear one flag and never write to a view.
 */
package com.zy.gamapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zy.gamapp.R;

public class PrivacySettingsDataBindingImpl extends PrivacySettingsDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout view id to its slot in the bindings array, with slots 1 to 41 and no gaps;
     * slot 0 is read by the constructor as the root NestedScrollView. For example, back_btn goes
     * to slot 1, which the constructor then passes on as an ImageView.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_btn, 1);
        sViewsWithIds.put(R.id.my_level_rl, 2);
        sViewsWithIds.put(R.id.my_level_title, 3);
        sViewsWithIds.put(R.id.my_level_des, 4);
        sViewsWithIds.put(R.id.my_level_sw, 5);
        sViewsWithIds.put(R.id.my_fans_rl, 6);
        sViewsWithIds.put(R.id.my_fans_title, 7);
        sViewsWithIds.put(R.id.my_fans_des, 8);
        sViewsWithIds.put(R.id.my_fans_sw, 9);
        sViewsWithIds.put(R.id.auto_sayhi_rl, 10);
        sViewsWithIds.put(R.id.auto_sayhi_title, 11);
        sViewsWithIds.put(R.id.auto_sayhi_des, 12);
        sViewsWithIds.put(R.id.auto_sayhello_sw, 13);
        sViewsWithIds.put(R.id.show_sayhi_content_rl, 14);
        sViewsWithIds.put(R.id.show_sayhi_content_title, 15);
        sViewsWithIds.put(R.id.show_sayhi_content_des, 16);
        sViewsWithIds.put(R.id.show_sayhi_content_sw, 17);
        sViewsWithIds.put(R.id.hide_location_rl, 18);
        sViewsWithIds.put(R.id.hide_location_title, 19);
        sViewsWithIds.put(R.id.hide_location_des, 20);
        sViewsWithIds.put(R.id.hide_location_sw, 21);
        sViewsWithIds.put(R.id.auto_signature_rl, 22);
        sViewsWithIds.put(R.id.auto_signature_title, 23);
        sViewsWithIds.put(R.id.auto_signature_des, 24);
        sViewsWithIds.put(R.id.auto_signature_sw, 25);
        sViewsWithIds.put(R.id.on_tv_rl, 26);
        sViewsWithIds.put(R.id.on_tv_title, 27);
        sViewsWithIds.put(R.id.on_tv_des, 28);
        sViewsWithIds.put(R.id.on_tv_sw, 29);
        sViewsWithIds.put(R.id.on_family_rl, 30);
        sViewsWithIds.put(R.id.on_family_title, 31);
        sViewsWithIds.put(R.id.on_family_des, 32);
        sViewsWithIds.put(R.id.on_family_sw, 33);
        sViewsWithIds.put(R.id.on_gift_wall_rl, 34);
        sViewsWithIds.put(R.id.on_gift_wall_title, 35);
        sViewsWithIds.put(R.id.on_gift_wall_des, 36);
        sViewsWithIds.put(R.id.on_gift_wall_sw, 37);
        sViewsWithIds.put(R.id.on_guard_rl, 38);
        sViewsWithIds.put(R.id.on_guard_title, 39);
        sViewsWithIds.put(R.id.on_guard_des, 40);
        sViewsWithIds.put(R.id.on_guard_sw, 41);
    }
    @NonNull
    private final NestedScrollView mboundView0;

    public PrivacySettingsDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The constructor reads slots 0 through 41, so the array size given here must be at least
        // 42: one root plus the 41 entries of sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    private PrivacySettingsDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the superclass constructor parameter by parameter, and many
        // neighbours share a type, so a swapped slot still compiles; each cast throws
        // ClassCastException if the layout holds a different widget in that slot. For example,
        // bindings[13], the view with id auto_sayhello_sw, goes first as a Switch. The 0 is the
        // count of observed local fields, which is why onFieldChange has nothing to react to.
        super(bindingComponent, root, 0
            , (android.widget.Switch) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[24]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.Switch) bindings[25]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[20]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.Switch) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.Switch) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.Switch) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[32]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.Switch) bindings[33]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[36]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.Switch) bindings[37]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[40]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.Switch) bindings[41]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[28]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.Switch) bindings[29]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[16]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.Switch) bindings[17]
            , (android.widget.TextView) bindings[15]
            );
        this.mboundView0 = (NestedScrollView) bindings[0];
        // Clears the root's tag once mapping is done, so later getTag calls on it return null.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can later be fetched from that view, for example
        // through DataBindingUtil.getBinding.
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind straight away, so hasPendingBindings is
        // true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because nothing else is tracked; any nonzero value means a
                // rebind is pending.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock, after the flag is already set, so a rebind scheduled from here
        // sees it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or any invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because zero local fields were passed to the superclass and so no
        // observable changes are tracked.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the flags; there are no binding expressions, so no view is touched.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all 64 bits set, and the constructor's invalidateAll replaces that with 0x1
     * before construction finishes; every later read and write goes through synchronized(this).
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
