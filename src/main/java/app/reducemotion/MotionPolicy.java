/*
 * Strategy for choosing a Lottie reduced-motion mode; the context parameter is marked nullable.
 */
package app.reducemotion;

import android.content.Context;

import androidx.annotation.Nullable;

import com.airbnb.lottie.configurations.reducemotion.ReducedMotionMode;

public interface MotionPolicy {
    ReducedMotionMode resolveMode(@Nullable Context context);
}
