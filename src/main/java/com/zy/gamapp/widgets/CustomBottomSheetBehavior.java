package com.zy.gamapp.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * A bottom sheet behaviour whose one state callback is set with setCallback; a later call replaces the earlier one.
 */
public class CustomBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    public CustomBottomSheetBehavior() {
    }

    public CustomBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(BottomSheetCallback callback) {
        setBottomSheetCallback(callback);
    }

    /**
     * The behaviour of a direct child of a CoordinatorLayout; a child without a CustomBottomSheetBehavior gets a
     * new one.
     */
    public static <V extends View> CustomBottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) params;
        if (lp.getBehavior() instanceof CustomBottomSheetBehavior) {
            @SuppressWarnings("unchecked")
            CustomBottomSheetBehavior<V> behavior = (CustomBottomSheetBehavior<V>) lp.getBehavior();
            return behavior;
        }
        CustomBottomSheetBehavior<V> behavior = new CustomBottomSheetBehavior<>();
        lp.setBehavior(behavior);
        return behavior;
    }
}
