/*
 * Ignores the context, even a null one, and always returns STANDARD_MOTION regardless of device
 * settings.
 */
package app.reducemotion;

import android.content.Context;

import com.airbnb.lottie.configurations.reducemotion.ReducedMotionMode;

public class StandardMotionPolicy implements MotionPolicy {
    @Override
    public ReducedMotionMode resolveMode(Context context) {
        return ReducedMotionMode.STANDARD_MOTION;
    }
}
