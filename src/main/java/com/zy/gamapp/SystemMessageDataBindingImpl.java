/*
 * Implements the binding for activity_system_messege. Static tables tell mapBindings which slot of
 * a five-entry array each view lands in, and the constructor casts those slots into the fields.
 * The layout has no variables, so binding work consists of tracking whether this binding or the
 * toolbar is dirty and then forwarding execution to the toolbar binding. mDirtyFlags starts with
 * every bit set and is read and written under the instance lock. Bit 0 marks a change reported by
 * the toolbar, and bit 1 marks a full invalidation.
 */
package com.zy.gamapp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.zy.gamapp.R;

public class SystemMessageDataBindingImpl extends SystemMessageDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Size 5 covers slots 0 to 4: the root, the toolbar include, and the three views keyed in
        // sViewsWithIds.
        sIncludes = new IncludedLayouts(5);
        // Under slot 0, the root, the tool_bar include goes into slot 1 and is inflated from
        // R.layout.tool_bar.
        sIncludes.setIncludes(0, 
            new String[] {"tool_bar"},
            new int[] {1},
            new int[] {R.layout.tool_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.system_message_rv, 2);
        sViewsWithIds.put(R.id.no_chat_view, 3);
        sViewsWithIds.put(R.id.llService, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SystemMessageDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SystemMessageDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: the single observed slot 0, which setContainedBinding
        // gives to include and onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.zy.gamapp.databinding.ToolBarBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.include);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses plain assignment, not OR, because a full invalidation supersedes the
                // include bit and include is invalidated right after anyway.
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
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
    private boolean onChangeInclude(com.zy.gamapp.databinding.ToolBarBinding Include, int include) {
        // Only a whole-object change of the toolbar binding marks this binding dirty. A change to
        // a single field id returns false.
        if (include == BR._all) {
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
            // Flags are cleared before the toolbar runs, so a change the toolbar reports during
            // the pass sets a fresh bit instead of being wiped.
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
