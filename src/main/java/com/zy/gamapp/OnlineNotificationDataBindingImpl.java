/*
 * Concrete binding for activity_online_notification with 4 slots: 0 is the root LinearLayout, 1
 * the included tool_bar binding, 2 the SmartRefreshLayout and 3 the RecyclerView. No view takes a
 * bound value, so a rebind clears mDirtyFlags and rebinds titleBar. Invalidation, lifecycle owner
 * and pending checks are forwarded to titleBar, and a whole-object change in it sets bit 0x1, all
 * under synchronized(this).
 */
package com.zy.gamapp;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class OnlineNotificationDataBindingImpl extends OnlineNotificationDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Slot 0 includes tool_bar and stores its binding in slot 1, which is why bindings[1] can
        // be cast to ToolBarBinding.
        sIncludes.setIncludes(0, 
            new String[] {"tool_bar"},
            new int[] {1},
            new int[] { com.zy.gamapp.R.layout.tool_bar});
        // The ids map to slots 2 and 3, so the 4 passed to mapBindings is the highest slot plus
        // one.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zy.gamapp.R.id.smartRefreshLayout, 2);
        sViewsWithIds.put(com.zy.gamapp.R.id.rcv_online, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public OnlineNotificationDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private OnlineNotificationDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field: titleBar, observed as id 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
            , (com.zy.gamapp.databinding.ToolBarBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this binding the container of titleBar, so its rebind requests are routed through
        // here.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, the bit tied to no field; titleBar is invalidated before the
                // rebind is requested.
                mDirtyFlags = 0x2L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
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
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((com.zy.gamapp.databinding.ToolBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(com.zy.gamapp.databinding.ToolBarBinding TitleBar, int fieldId) {
        // Only BR._all sets flag 0 (0x1) and returns true, so the base class requests a rebind;
        // any other field id is ignored.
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
        // The flags are cleared before titleBar runs, so a change it reports during the pass marks
        // this binding dirty again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): null
    flag mapping end*/
}
