/*
 * Builds MineLabelDataBing for activity_label_layout, where the tool bar comes in through an
 * include and so has its own binding nested inside this one. mapBindings fills four slots: the
 * root ConstraintLayout at 0, the included ToolBarBinding at 1, and the two views with ids at 2
 * and 3. The nested binding is registered as local field 0. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each pass on to it, so the two bindings act as one.
 */
package com.zy.gamapp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class MineLabelDataBingImpl extends MineLabelDataBing  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Records that the view in slot 0 includes tool_bar and that its binding goes in slot 1;
        // the array is sized for all four slots.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"tool_bar"},
            new int[] {1},
            new int[] {R.layout.tool_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.addItemView, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MineLabelDataBingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MineLabelDataBingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.zy.gamapp.widgets.MineItemView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.zy.gamapp.databinding.ToolBarBinding) bindings[1]
            );
        // The root has no field in the base class, so it is kept here after its tag is cleared
        // below.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers title as local field 0, so its changes reach onFieldChange with localFieldId
        // 0.
        setContainedBinding(this.title);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full invalidate and 0x1 means title changed; this assignment
                // also clears any 0x1 already set.
                mDirtyFlags = 0x2L;
        }
        // Invalidating the child as well makes a full rebind redraw the included tool bar too.
        title.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after this binding's own flag, so a pass pending only in the tool bar still
        // counts as pending.
        if (title.hasPendingBindings()) {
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
        title.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((com.zy.gamapp.databinding.ToolBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(com.zy.gamapp.databinding.ToolBarBinding TitleObj, int fieldId) {
        // Only a change to the whole child binding, BR._all, sets bit 0x1; every other field id
        // returns false and is ignored.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the tool bar's pending bindings right away, after this binding's own flag has been
        // cleared.
        executeBindingsOn(title);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
