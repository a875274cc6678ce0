/*
 * Bottom-sheet behavior that changes only how a nested scroll from a RecyclerView starts: a
 * collapsed sheet refuses it, an expanded sheet always accepts it, and other states keep the base
 * rule. The remaining overrides pass straight to the base class.
 */
package com.zy.gamapp.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class MyBottomSheetBehavior extends BottomSheetBehavior {
    public static String TAG = "MyBottomSheetBehavior";

    /**
     * No-argument form for creating the behavior in code; the two-argument form is the one used
     * when a layout names the behavior in XML.
     */
    public MyBottomSheetBehavior() {

    }

    public MyBottomSheetBehavior(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes, int type) {
        // Logs every nested scroll start at verbose level.
        Log.v(TAG, String.format("child=%s, directTargetChild=%s, target=%s", child.toString(), directTargetChild.toString(), target.toString()));
        if (target instanceof RecyclerView) {
            // Returning false while collapsed lets the list scroll without moving the sheet;
            // returning true while expanded lets the sheet receive the list's nested scroll
            // events.
            if (getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                return false;
            } else if (getState() == BottomSheetBehavior.STATE_EXPANDED) {
                return true;
            } else {
                // Dragging, settling, hidden and any other state fall back to the base rule.
                return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type);
            }
        } else {
            return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type);
        }
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }
}
