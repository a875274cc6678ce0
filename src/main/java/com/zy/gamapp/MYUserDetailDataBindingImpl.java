/*
 * Binds the user-detail screen's views into one object, and keeps two included sub-layouts, a
 * next-page block and a top-tip block, in step with it. The public constructor has mapBindings
 * fill a 32-slot array from the root, and the private constructor casts each slot into the
 * matching superclass field. The long mDirtyFlags is guarded by this instance's lock and records
 * pending work. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each pass
 * the call on to both included bindings. This binding has no expressions of its own to evaluate.
 */
package com.zy.gamapp;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.opensource.svgaplayer.SVGAImageView;
import com.zy.gamapp.databinding.LayoutNextPageBinding;
import com.zy.gamapp.databinding.LayoutTopTipBinding;
import com.zy.gamapp.widgets.GiftNumberView;
import com.zy.gamapp.widgets.UserDetailInfoView;

public class MYUserDetailDataBindingImpl extends MYUserDetailDataBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The 32 slots are the root (0), the two includes (1 and 2) and the 29 id-bearing views (3
        // to 31). setIncludes on index 0 says that the root directly contains layout_next_page,
        // bound into slot 1, and layout_top_tip, bound into slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(32);
        sIncludes.setIncludes(0,
                new String[]{"layout_next_page", "layout_top_tip"},
                new int[]{1, 2},
                new int[]{R.layout.layout_next_page, R.layout.layout_top_tip});
        // Each entry maps a view id to its slot in the bindings array, so the private constructor
        // can cast by position. For example, R.id.animView is slot 29, which is passed as the
        // first view argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbarLayout, 3);
        sViewsWithIds.put(R.id.topView, 4);
        sViewsWithIds.put(R.id.user_photos_banner, 5);
        sViewsWithIds.put(R.id.view_mask, 6);
        sViewsWithIds.put(R.id.voice_signature_ll, 7);
        sViewsWithIds.put(R.id.play_rl, 8);
        sViewsWithIds.put(R.id.play_iv, 9);
        sViewsWithIds.put(R.id.play_svag, 10);
        sViewsWithIds.put(R.id.signature_like_tv, 11);
        sViewsWithIds.put(R.id.userDetailInfoView, 12);
        sViewsWithIds.put(R.id.frameLayout, 13);
        sViewsWithIds.put(R.id.toolbar, 14);
        sViewsWithIds.put(R.id.ll_title, 15);
        sViewsWithIds.put(R.id.iv_back, 16);
        sViewsWithIds.put(R.id.tv_title, 17);
        sViewsWithIds.put(R.id.iv_more, 18);
        sViewsWithIds.put(R.id.ll_bottom, 19);
        sViewsWithIds.put(R.id.llSayHi, 20);
        sViewsWithIds.put(R.id.ivHeart, 21);
        sViewsWithIds.put(R.id.tvSayHi, 22);
        sViewsWithIds.put(R.id.tvMessage, 23);
        sViewsWithIds.put(R.id.tvVideo, 24);
        sViewsWithIds.put(R.id.tvFollow, 25);
        sViewsWithIds.put(R.id.tv_remain_times, 26);
        sViewsWithIds.put(R.id.ivGratiaTag, 27);
        sViewsWithIds.put(R.id.tip_svga, 28);
        sViewsWithIds.put(R.id.animView, 29);
        sViewsWithIds.put(R.id.giftNumberView, 30);
        sViewsWithIds.put(R.id.svga_player, 31);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Slot 1 include, kept privately because the base class has no field for it; it still has to
     * be invalidated, executed and given the lifecycle owner together with tipPage.
     */
    @Nullable
    private final LayoutNextPageBinding mboundView1;
    // bit 0: tipPage changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills an Object[32] laid out by sIncludes and
     * sViewsWithIds; the private constructor then unpacks that array.
     */
    public MYUserDetailDataBindingImpl(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }

    private MYUserDetailDataBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // The 1 is the local field count: tipPage is observed as local field 0, which is the
        // single case handled in onFieldChange.
        super(bindingComponent,
                root,
                1,
                (com.tencent.qgame.animplayer.AnimView) bindings[29],
                (com.google.android.material.appbar.AppBarLayout) bindings[3],
                (FrameLayout) bindings[13],
                (GiftNumberView) bindings[30],
                (ImageView) bindings[16],
                (ImageView) bindings[27],
                (ImageView) bindings[21],
                (ImageView) bindings[18],
                (LinearLayout) bindings[19],
                (LinearLayout) bindings[20],
                (LinearLayout) bindings[15],
                (ImageView) bindings[9],
                (RelativeLayout) bindings[8],
                (SVGAImageView) bindings[10],
                (TextView) bindings[11],
                (SVGAImageView) bindings[31],
                (LayoutTopTipBinding) bindings[2],
                (SVGAImageView) bindings[28],
                (Toolbar) bindings[14],
                (FrameLayout) bindings[4],
                (TextView) bindings[25],
                (TextView) bindings[23],
                (TextView) bindings[26],
                (TextView) bindings[22],
                (TextView) bindings[17],
                (TextView) bindings[24],
                (UserDetailInfoView) bindings[12],
                (com.zy.banner.Banner) bindings[5],
                (View) bindings[6],
                (RelativeLayout) bindings[7]);
        this.mboundView1 = (LayoutNextPageBinding) bindings[1];
        // Registering each include as a contained binding links it to this binding; tipPage is
        // registered the same way once the superclass has stored it.
        setContainedBinding(this.mboundView1);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(tipPage);
        setRootTag(root);
        // Called last so the first frame binds; it replaces the initial -1 flags with 0x2 and
        // marks both includes dirty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR, so a pending tipPage bit is dropped because the
            // full rebind already covers it.
            mDirtyFlags = 0x2L;
        }
        mboundView1.invalidateAll();
        tipPage.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while either flag bit is set; otherwise the answer comes from the includes,
            // checked slot 1 first and then tipPage.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (tipPage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variableId is accepted and nothing is stored, because the layout declares no
        // variables; the method always reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        tipPage.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 (tipPage) is registered, so every other id falls through to false.
        switch (localFieldId) {
            case 0:
                return onChangeTipPage((LayoutTopTipBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTipPage(LayoutTopTipBinding TipPage, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0 and asks for a rebind; a change to any
        // single field id returns false and leaves the flags untouched.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock before the includes run. A rebind requested while
            // they execute therefore sets fresh bits instead of being wiped.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView1);
        executeBindingsOn(tipPage);
    }
}
