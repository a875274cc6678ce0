package com.tencent.qcloud.tim.uikit.utils;

import android.animation.ObjectAnimator;
import android.widget.TextView;

/** Small view animations of the chat kit. */
public class AnimationUtils {

    /** Shakes the text sideways, times back-and-forth swings, to point the user at it. */
    public static void shakeTextView(TextView textView, int times) {
        float amplitude = textView.getResources().getDisplayMetrics().density * 6;
        int swings = Math.max(1, times);
        float[] values = new float[swings * 4 + 1];
        for (int i = 0; i < swings; i++) {
            values[i * 4] = 0;
            values[i * 4 + 1] = amplitude;
            values[i * 4 + 2] = 0;
            values[i * 4 + 3] = -amplitude;
        }
        values[values.length - 1] = 0;
        ObjectAnimator animator = ObjectAnimator.ofFloat(textView, "translationX", values);
        animator.setDuration(120L * swings * 2);
        animator.start();
    }
}
