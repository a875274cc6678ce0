/*
 * Base dialog that slides up from the bottom of the screen at full width, showing the layout a
 * subclass names, and can keep the window in immersive fullscreen.
 */
package com.zy.gamapp.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.zy.gamapp.R;

public abstract class BottomDialog extends Dialog implements View.OnSystemUiVisibilityChangeListener {
    public Activity activity;
    /**
     * The context is cast to Activity, so it must be one; any other context throws
     * ClassCastException here, in both constructors.
     */
    public BottomDialog(@NonNull Context context) {
        super(context, R.style.EvaluateDialogTheme);
        activity = (Activity)context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is set up after the content: bottom-aligned, full width, as tall as its
        // content, with the bottom-dialog animation.
        setContentView(getContentLayoutId());
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialogAnim);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BottomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        activity = (Activity)context;
    }

    public abstract int getContentLayoutId();

    /**
     * Ignores the reported visibility and re-applies sticky immersive fullscreen, hiding the
     * status and navigation bars while the layout extends under them.
     */
    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION );
    }
}
