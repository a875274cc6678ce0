/*
 * Chooses Lottie's reduced-motion mode from the animation scale that Utils.getAnimationScale
 * reports. A scale of exactly 0 gives REDUCED_MOTION, while a null context or any other scale
 * gives STANDARD_MOTION.
 */
package app.reducemotion;

import com.airbnb.lottie.utils.Utils;

import android.content.Context;

import androidx.annotation.Nullable;

import com.airbnb.lottie.configurations.reducemotion.ReducedMotionMode;

public class AnimatorScaleMotionPolicy implements MotionPolicy {
    @Override
    public ReducedMotionMode resolveMode(@Nullable Context context) {
        ReducedMotionMode state = ReducedMotionMode.STANDARD_MOTION;
        if (context == null) {
            return state;
        }
        if (Utils.getAnimationScale(context) == 0.0f) {
            return ReducedMotionMode.REDUCED_MOTION;
        }
        return state;
    }
}
