package com.tencent.qcloud.tim.uikit.modules.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image that plays a frame animation once and tells its listener when it starts and ends. */
public class AnimationImageView extends AppCompatImageView {

    public interface OnFrameAnimationListener {
        void onStart();

        void onEnd();
    }

    public AnimationImageView(Context context) {
        super(context);
    }

    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the drawable and plays it once when it is a frame animation; the end comes after its frames' total time. */
    public void loadAnimation(int resId, OnFrameAnimationListener listener) {
        setImageResource(resId);
        Drawable drawable = getDrawable();
        long duration = 0;
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) drawable;
            animation.setOneShot(true);
            for (int i = 0; i < animation.getNumberOfFrames(); i++) duration += animation.getDuration(i);
            animation.start();
        }
        if (listener == null) return;
        listener.onStart();
        postDelayed(listener::onEnd, duration);
    }
}
