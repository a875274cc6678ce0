/*
 * Concrete binding for activity_notification_setting: it walks the inflated tree once into a
 * 32-slot array, hands the slots to NotificationDataBing's constructor as typed views, and keeps a
 * dirty-flag word that records whether a rebind is pending. The layout's own views receive no
 * bound values, so a rebind only clears the flags and rebinds the included tool_bar binding.
 * Invalidation, lifecycle owner and pending checks are forwarded to that child, and a whole-object
 * change in it sets bit 0x1. Every access to mDirtyFlags in the methods happens inside
 * synchronized(this).
 */
package com.zy.gamapp;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class NotificationDataBingImpl extends NotificationDataBing  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 32 slots: index 0 for the root, 1 for the include, and 2 to 31 for the id-keyed views
        // below; this count must match the one passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(32);
        // Declares that the view in slot 0 includes layout tool_bar and that its binding goes into
        // slot 1, which is why the constructor can cast bindings[1] to ToolBarBinding.
        sIncludes.setIncludes(0, 
            new String[] {"tool_bar"},
            new int[] {1},
            new int[] { com.zy.gamapp.R.layout.tool_bar});
        // Maps each view id to its slot so mapBindings can place the views it finds by id; an id
        // left out of this map is not collected.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zy.gamapp.R.id.rlMessageRing, 2);
        sViewsWithIds.put(com.zy.gamapp.R.id.tvMessageRingTitle, 3);
        sViewsWithIds.put(com.zy.gamapp.R.id.tvMessageRingDes, 4);
        sViewsWithIds.put(com.zy.gamapp.R.id.tvMessageRingSwitch, 5);
        sViewsWithIds.put(com.zy.gamapp.R.id.rlMessageVibration, 6);
        sViewsWithIds.put(com.zy.gamapp.R.id.tvMessageVibrationTitle, 7);
        sViewsWithIds.put(com.zy.gamapp.R.id.tvMessageVibrationDes, 8);
        sViewsWithIds.put(com.zy.gamapp.R.id.tvMessageVibrationSwitch, 9);
        sViewsWithIds.put(com.zy.gamapp.R.id.rlCallRing, 10);
        sViewsWithIds.put(com.zy.gamapp.R.id.tvCallRingTitle, 11);
        sViewsWithIds.put(com.zy.gamapp.R.id.tvCallRingDes, 12);
        sViewsWithIds.put(com.zy.gamapp.R.id.tvCallRingSwitch, 13);
        sViewsWithIds.put(com.zy.gamapp.R.id.rlCallVibration, 14);
        sViewsWithIds.put(com.zy.gamapp.R.id.tvCallVibrationTitle, 15);
        sViewsWithIds.put(com.zy.gamapp.R.id.tvCallVibrationDes, 16);
        sViewsWithIds.put(com.zy.gamapp.R.id.tvCallVibrationSwitch, 17);
        sViewsWithIds.put(com.zy.gamapp.R.id.rlCupidEffectRingleRl, 18);
        sViewsWithIds.put(com.zy.gamapp.R.id.rlCupidEffectRingleTitle, 19);
        sViewsWithIds.put(com.zy.gamapp.R.id.rlCupidEffectRingleDec, 20);
        sViewsWithIds.put(com.zy.gamapp.R.id.rlCupidEffectRingleSwitch, 21);
        sViewsWithIds.put(com.zy.gamapp.R.id.rlNotify, 22);
        sViewsWithIds.put(com.zy.gamapp.R.id.tvTopNotifyTitle, 23);
        sViewsWithIds.put(com.zy.gamapp.R.id.tvNotifyDes, 24);
        sViewsWithIds.put(com.zy.gamapp.R.id.tvNotifySwitch, 25);
        sViewsWithIds.put(com.zy.gamapp.R.id.rlSystemNotification, 26);
        sViewsWithIds.put(com.zy.gamapp.R.id.title, 27);
        sViewsWithIds.put(com.zy.gamapp.R.id.tvOpenSetting, 28);
        sViewsWithIds.put(com.zy.gamapp.R.id.rlSystemForegroundService, 29);
        sViewsWithIds.put(com.zy.gamapp.R.id.textView1, 30);
        sViewsWithIds.put(com.zy.gamapp.R.id.tvForegroundServiceSwitch, 31);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings fills a 32-slot array from root using the include and id tables above, and the
     * private constructor then unpacks it.
     */
    public NotificationDataBingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 1 as the local field count because the include is the only observed field, with local
     * id 0. Each cast pairs a slot with the superclass parameter in the same position, for example
     * bindings[10] becomes rlCallRing and bindings[31] becomes tvForegroundServiceSwitch.
     */
    private NotificationDataBingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.zy.gamapp.databinding.ToolBarBinding) bindings[1]
            , (com.zy.gamapp.widgets.CustomRelativeLayout) bindings[10]
            , (com.zy.gamapp.widgets.CustomRelativeLayout) bindings[14]
            , (android.widget.TextView) bindings[20]
            , (com.zy.gamapp.widgets.CustomRelativeLayout) bindings[18]
            , (android.widget.Switch) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (com.zy.gamapp.widgets.CustomRelativeLayout) bindings[2]
            , (com.zy.gamapp.widgets.CustomRelativeLayout) bindings[6]
            , (com.zy.gamapp.widgets.CustomRelativeLayout) bindings[22]
            , (com.zy.gamapp.widgets.CustomRelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[12]
            , (android.widget.Switch) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.Switch) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.Switch) bindings[31]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Switch) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.Switch) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[24]
            , (android.widget.Switch) bindings[25]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[23]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding as the include's container, so rebind requests from the toolbar
        // binding are routed through this one.
        setContainedBinding(this.include);
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones; it narrows the word to
        // 0x2 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        include.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (include.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        include.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInclude((com.zy.gamapp.databinding.ToolBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInclude(com.zy.gamapp.databinding.ToolBarBinding Include, int fieldId) {
        // Only a whole-object change (BR._all) counts: it sets flag 0 (0x1) and returns true, so
        // the base class schedules a rebind. Any single field id returns false and leaves the
        // flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Clears the flags before running the include, so a change reported while the child binds
        // sets a fresh bit and asks for another pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(include);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): include
        flag 1 (0x2L): null
    flag mapping end*/
}
