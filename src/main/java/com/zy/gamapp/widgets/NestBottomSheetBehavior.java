/*
 * A BottomSheetBehavior with one extra operation, refreshNestedScrollingChild, which reruns the
 * behavior's own scrolling-child search on the sheet view and stores the result as its nested
 * scrolling target.
 */
package com.zy.gamapp.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ReflectUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.WeakReference;

public class NestBottomSheetBehavior extends BottomSheetBehavior {

    public static String TAG = MyBottomSheetBehavior.class.getSimpleName();

    public NestBottomSheetBehavior(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestBottomSheetBehavior() {
    }

    /**
     * 通过反射重新查找可滚动的子 View，并更新 nestedScrollingChildRef
     */
    public void refreshNestedScrollingChild() {
        // Reads the behavior's viewRef field through reflection; while it is null there is no
        // sheet view to search, so nothing changes.
        WeakReference weakReference = ReflectUtils.reflect(this).field("viewRef").get();
        if (weakReference == null) {
            return;
        }
        View findLoadingLayout = ReflectUtils.reflect(this).method("findScrollingChild", weakReference.get()).get();
        WeakReference<View> nestedScrollingChildRef = new WeakReference<>(findLoadingLayout);
        // Writes the fresh weak reference back into the behavior's own field, replacing the
        // previous target.
        ReflectUtils.reflect(this).field("nestedScrollingChildRef", nestedScrollingChildRef);
    }
}
