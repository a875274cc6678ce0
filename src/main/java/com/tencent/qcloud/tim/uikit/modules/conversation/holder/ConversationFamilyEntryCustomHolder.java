/*
 * Binds a conversation row whose avatar ring pulses in a fixed yellow, and can run a separate
 * looping scale animation on any ImageView. layoutViews does not read the conversation and only
 * restarts the ring. The breath animator is kept in a field so that stopBreathAnimation can cancel
 * it. Starting twice without stopping replaces the field while the earlier infinite animator keeps
 * running.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation.holder;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.zy.gamlib.base.view.RippleCircleView;

public class ConversationFamilyEntryCustomHolder extends ConversationBaseHolder {
    private ObjectAnimator breathAnimator;

    @Override
    public void layoutViews(ConversationInfo conversationInfo, int position) {
        RippleCircleView ivHeadStroke = rootView.findViewById(R.id.ivHeadStroke);
        ivHeadStroke.setCircleColor(Color.parseColor("#FBDC1C"));
        ivHeadStroke.startAnimation();
    }

    public void startBreathAnimation(ImageView breathImg) {
        // Each cycle grows the image to 1.8 times its size and back to 1.0 over 1600 ms, then
        // restarts from 1.0 with no end.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.8f, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.8f, 1.0f);
        breathAnimator = ObjectAnimator.ofPropertyValuesHolder(breathImg, scaleX, scaleY);
        breathAnimator.setDuration(1600);
        breathAnimator.setRepeatCount(ValueAnimator.INFINITE);
        breathAnimator.setRepeatMode(ValueAnimator.RESTART);
        breathAnimator.start();
    }

    public void stopBreathAnimation() {
        if (breathAnimator != null) {
            breathAnimator.cancel();
            breathAnimator.removeAllListeners();
            // Clearing the field makes a second stop call do nothing.
            breathAnimator = null;
        }
    }

    public ConversationFamilyEntryCustomHolder(View itemView) {
        super(itemView);
    }
}
