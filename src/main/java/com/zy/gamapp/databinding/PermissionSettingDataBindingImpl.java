/*
 * Binds the activity_permission_setting layout to its fields by first walking the view tree into a
 * 37-slot array and then casting each slot into the parent constructor. The static tables fix the
 * slot numbers. Slot 0 is the root LinearLayout, slot 1 is the included toolbar, and slots 2 to 36
 * are the views with ids. The layout has no variables or expressions of its own. Dirty flags are
 * kept only so that a toolbar change or an invalidateAll triggers a rebind, and execution simply
 * forwards to the toolbar binding. Every method that touches mDirtyFlags synchronizes on this
 * instance, because change notifications and rebinds may arrive from different threads.
 */
package com.zy.gamapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zy.gamapp.R;

public class PermissionSettingDataBindingImpl extends PermissionSettingDataBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 37 is the total slot count and must match the size passed to mapBindings; the include is
        // declared on slot 0, the root, as its parent.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(37);
        // The include tagged "tool_bar" lands in slot 1 and is inflated from R.layout.tool_bar, so
        // bindings[1] holds a ToolBarBinding rather than a View.
        sIncludes.setIncludes(0
            , new String[] {"tool_bar"}
            , new int[] {1}
            , new int[] {R.layout.tool_bar});
        // Maps each view id to its slot, which lets mapBindings find views by id alone; for
        // example battery_setting_btn goes to slot 27, the first argument of the private
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.location_setting_rl, 2);
        sViewsWithIds.put(R.id.location_setting_tv, 3);
        sViewsWithIds.put(R.id.location_setting_des_tv, 4);
        sViewsWithIds.put(R.id.location_setting_btn, 5);
        sViewsWithIds.put(R.id.notify_setting_rl, 6);
        sViewsWithIds.put(R.id.notify_setting_tv, 7);
        sViewsWithIds.put(R.id.notify_setting_des_tv, 8);
        sViewsWithIds.put(R.id.notify_setting_btn, 9);
        sViewsWithIds.put(R.id.storage_setting_rl, 10);
        sViewsWithIds.put(R.id.storage_setting_tv, 11);
        sViewsWithIds.put(R.id.storage_setting_des_tv, 12);
        sViewsWithIds.put(R.id.storage_setting_btn, 13);
        sViewsWithIds.put(R.id.phone_setting_rl, 14);
        sViewsWithIds.put(R.id.phone_setting_tv, 15);
        sViewsWithIds.put(R.id.phone_setting_des_tv, 16);
        sViewsWithIds.put(R.id.phone_setting_btn, 17);
        sViewsWithIds.put(R.id.install_setting_rl, 18);
        sViewsWithIds.put(R.id.install_setting_tv, 19);
        sViewsWithIds.put(R.id.install_setting_des_tv, 20);
        sViewsWithIds.put(R.id.install_setting_btn, 21);
        sViewsWithIds.put(R.id.float_setting_rl, 22);
        sViewsWithIds.put(R.id.float_setting_tv, 23);
        sViewsWithIds.put(R.id.float_setting_btn, 24);
        sViewsWithIds.put(R.id.battery_setting_rl, 25);
        sViewsWithIds.put(R.id.battery_setting_tv, 26);
        sViewsWithIds.put(R.id.battery_setting_btn, 27);
        sViewsWithIds.put(R.id.white_setting_rl, 28);
        sViewsWithIds.put(R.id.white_setting_tv, 29);
        sViewsWithIds.put(R.id.white_setting_btn, 30);
        sViewsWithIds.put(R.id.oppo_mobile_btn, 31);
        sViewsWithIds.put(R.id.vivo_mobile_btn, 32);
        sViewsWithIds.put(R.id.huawei_mobile_btn, 33);
        sViewsWithIds.put(R.id.xiaomi_mobile_btn, 34);
        sViewsWithIds.put(R.id.meizu_mobile_btn, 35);
        sViewsWithIds.put(R.id.other_mobile_btn, 36);
    }
    /**
     * The root layout is kept in its own slot (0) but is not exposed as a public field.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PermissionSettingDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills one array slot per tracked view, using the include table and id table;
        // the private constructor then reads that array by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private PermissionSettingDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, which is just the toolbar binding as observed field 0.
        // Each cast index must agree with the sViewsWithIds table, e.g. notifySettingBtn is
        // bindings[9] because notify_setting_btn was put at 9.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[27]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[24]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.zy.gamapp.databinding.ToolBarBinding) bindings[1]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[30]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[34]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the layout inflater left on the root, once mapping no longer needs it.
        this.mboundView0.setTag(null);
        // Registers the toolbar as a child binding so it shares this binding's lifecycle owner
        // handling and rebind scheduling.
        setContainedBinding(this.toolBar);
        // Stores this binding on the root view so a later bind on the same root can return it
        // instead of remapping.
        setRootTag(root);
        // Sets the initial dirty state and schedules the first binding pass; without it the
        // toolbar would not run its bindings until something changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, the "invalidate all" bit; assigning it replaces the all-ones
                // initial value and any earlier toolbar bit.
                mDirtyFlags = 0x2L;
        }
        // The included binding has its own dirty state, so it must be invalidated separately or it
        // would skip its next pass.
        toolBar.invalidateAll();
        // Called outside the lock, so the rebind request does not hold this instance's monitor
        // while it is scheduled.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work is reported if either this binding or the toolbar still has flags set. Our
        // own flags are checked under the lock, and the toolbar check runs after it is released.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every id is reported as handled and nothing is
        // stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the toolbar's observables respect the same owner as this binding.
        toolBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar, is observed; any other id returns false and causes no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeToolBar((com.zy.gamapp.databinding.ToolBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolBar(com.zy.gamapp.databinding.ToolBarBinding ToolBar, int fieldId) {
        // Only field id 0 marks the toolbar dirty. For example, with flags at 0x2 such a change
        // ORs in 0x1 to give 0x3, and the true result asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are reset before work runs, so a change arriving during execution sets a fresh
            // bit and is not lost.
            mDirtyFlags = 0;
        }
        // No expressions of its own, so a binding pass only runs the toolbar's pending bindings.
        executeBindingsOn(toolBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolBar
        flag 1 (0x2L): null
    flag mapping end*/
}
