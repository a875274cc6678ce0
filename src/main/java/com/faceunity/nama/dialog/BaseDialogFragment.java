package com.faceunity.nama.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBinding;

/**
 * Dialog fragment whose subclass builds its view (and sets myBinding) in createDialogView and
 * wires it in initView; the window takes the subclass's width, height, gravity and animation.
 */
public abstract class BaseDialogFragment<VB extends ViewBinding> extends DialogFragment {
    /** Set by the subclass in createDialogView. */
    protected VB myBinding;
    /** Posts to the main thread; cleared when the view is destroyed. */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected abstract View createDialogView(LayoutInflater inflater, ViewGroup container);

    protected abstract void initView(View view);

    public int getDialogWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public int getDialogHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public int getDialogGravity() {
        return Gravity.CENTER;
    }

    /** Window animation style; 0 means none, a negative value keeps the theme's. */
    public int getDialogAnimationStyle() {
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return createDialogView(inflater, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onDestroyView() {
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getDialogWidth();
        params.height = getDialogHeight();
        params.gravity = getDialogGravity();
        if (getDialogAnimationStyle() >= 0) {
            params.windowAnimations = getDialogAnimationStyle();
        }
        window.setAttributes(params);
    }
}
