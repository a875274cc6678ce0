/*
 * Binds the activity_phone_login layout through a 6-slot array: slot 0 is the root
 * ConstraintLayout, slot 1 is the included toolbar, and slots 2 to 5 hold the two EditTexts and
 * two Buttons. The layout has no variables or expressions. The dirty flags only record
 * invalidation or a toolbar change, and executeBindings just runs the toolbar's own bindings. Flag
 * reads and writes are guarded by synchronizing on the instance.
 */
package com.zy.gamapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zy.gamapp.R;

public class PhoneCodeViewBingImpl extends PhoneCodeViewBing {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 6 must equal the slot count given to mapBindings; the toolbar include sits in slot 1
        // under the root at slot 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0
            , new String[] {"tool_bar"}
            , new int[] {1}
            , new int[] {R.layout.tool_bar});
        // Slot numbers here fix the cast indices below, e.g. ed_phone at 2 becomes edPhone via
        // bindings[2].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ed_phone, 2);
        sViewsWithIds.put(R.id.ed_code, 3);
        sViewsWithIds.put(R.id.btn_get_code, 4);
        sViewsWithIds.put(R.id.btn_login, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PhoneCodeViewBingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PhoneCodeViewBingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 covers only the include binding. The casts follow the parent's
        // alphabetical parameter order, not slot order: btnGetCode is bindings[4] and edPhone is
        // bindings[2].
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (com.zy.gamapp.databinding.ToolBarBinding) bindings[1]
            );
        // Makes the toolbar a child of this binding so lifecycle and rebind scheduling reach it.
        setContainedBinding(this.include);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with the invalidate-all flag set and a rebind queued, so the toolbar is bound
        // once after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; assignment overwrites the all-ones field
                // initializer.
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
        // A toolbar with its own pending work also counts as pending here, even when this
        // binding's flags are 0.
        if (include.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id even though nothing is stored, since this layout declares no
        // variables.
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
                // Local field 0 is the include binding; changes on any other id are ignored.
                return onChangeInclude((com.zy.gamapp.databinding.ToolBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInclude(com.zy.gamapp.databinding.ToolBarBinding Include, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Field id 0 of the toolbar sets bit 0x1; for example, 0x0 becomes 0x1, and
                    // hasPendingBindings then reports true.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Cleared first under the lock, so a concurrent change sets a new bit that the next
            // pass will see.
            mDirtyFlags = 0;
        }
        // The only work in a binding pass is the included toolbar's own bindings.
        executeBindingsOn(include);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): include
        flag 1 (0x2L): null
    flag mapping end*/
}
