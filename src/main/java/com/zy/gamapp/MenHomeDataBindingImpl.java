/*
 * Fills in the men home fragment's view references by mapping a 16-slot array of views found under
 * the root, and implements the binding lifecycle for a layout that has no variables, includes or
 * observed fields. mDirtyFlags, guarded by this instance's lock, only records that a rebind was
 * asked for. executeBindings has nothing to evaluate, so it just clears that state.
 */
package com.zy.gamapp;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.tencent.qcloud.tuicore.view.RadiusTextView;
import com.zy.gamapp.ui.home.topview.ManTopPagerView;
import com.zy.gamapp.ui.wiget.TaskBollView;
import com.zy.gamapp.widgets.CustomTabLayout;
import com.zy.gamapp.widgets.NewMessageLoopView;
import com.zy.gamapp.widgets.TVLoopView;

public class MenHomeDataBindingImpl extends MenHomeDataBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // No included sub-layouts, so the bindings array holds only the root and the id-bearing
        // views.
        sIncludes = null;
        // Slot 0 is the root FrameLayout, and ids map to slots 1 to 15 in layout order. For
        // example, R.id.home_vp is slot 11, which the constructor casts to ViewPager.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbarLayout, 1);
        sViewsWithIds.put(R.id.topView, 2);
        sViewsWithIds.put(R.id.iv_search, 3);
        sViewsWithIds.put(R.id.tvLoopView, 4);
        sViewsWithIds.put(R.id.manTopPagerView, 5);
        sViewsWithIds.put(R.id.bannerView, 6);
        sViewsWithIds.put(R.id.vPlaceholder, 7);
        sViewsWithIds.put(R.id.tabLayout, 8);
        sViewsWithIds.put(R.id.iv_filter, 9);
        sViewsWithIds.put(R.id.view1, 10);
        sViewsWithIds.put(R.id.home_vp, 11);
        sViewsWithIds.put(R.id.newMessageLoopView, 12);
        sViewsWithIds.put(R.id.task_guide_iv, 13);
        sViewsWithIds.put(R.id.container, 14);
        sViewsWithIds.put(R.id.taskBollView, 15);
    }

    @NonNull
    private final android.widget.FrameLayout rootLayout;
    private long mDirtyFlags = -1L;

    public MenHomeDataBindingImpl(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // The array size 16 is the root plus the 15 mapped views; it must grow with any new id
        // added to sViewsWithIds.
        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private MenHomeDataBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(bindingComponent,
                root,
                0,
                (com.google.android.material.appbar.AppBarLayout) bindings[1],
                (com.zy.gamapp.widgets.BannerView) bindings[6],
                (FrameLayout) bindings[14],
                (ViewPager) bindings[11],
                (RadiusTextView) bindings[9],
                (ImageView) bindings[3],
                (ManTopPagerView) bindings[5],
                (NewMessageLoopView) bindings[12],
                (CustomTabLayout) bindings[8],
                (TaskBollView) bindings[15],
                (ImageView) bindings[13],
                (View) bindings[2],
                (TVLoopView) bindings[4],
                (View) bindings[7],
                (View) bindings[10]);
        // The root is taken from slot 0 and its tag cleared before setRootTag attaches this
        // binding to root.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is ever used; a single bit is enough because every rebind is a full one.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // With no includes, pending state comes only from this binding's own flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No layout variables exist, so any id is accepted without storing anything, and the
        // result is always true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flags is the whole rebind, because no expressions or child bindings need
        // executing.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
