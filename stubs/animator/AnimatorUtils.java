// Stand-in for the animation library's system-scale read (animator.AnimatorUtils in the code): the device's animator duration scale.
package animator;

import android.content.Context;
import android.provider.Settings;

public final class AnimatorUtils {
    private AnimatorUtils() {
    }

    public static float getAnimatorDurationScale(Context context) {
        return Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f);
    }
}
