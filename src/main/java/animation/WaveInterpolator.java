package animation;

import android.animation.TimeInterpolator;

/**
 * Wave interpolator: a sine rise over the first third, then a squared sine wave until the end.
 */
public class WaveInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        // Input is scaled to 0..6; the first branch covers x in [0, 2), the second [2, 6), and
        // anything outside 0..1 input yields 0.
        float x = input * 6.0F;
        if (x >= 0 && x < (1 - 0.6666666F) * 6) {
            // At x = 0 the sine argument is about -pi/2, so the curve starts at 0 and reaches 1 at
            // x = 2.
            return (float) (0.5 + 0.5 * Math.sin(3.1416F / (6 * 0.33333334F) * (x - (6 * 0.33333334F) / 2.0F - 0)));
        } else if (x >= (1 - 0.6666666F) * 6 && x < 6) {
            return (float) Math.pow(0.5 + 0.5 * Math.sin(3.1416F / (0.6666666F * 6) * (x - 2.6666667F * 6 / 2.0F - 0)), 2.0);
        } else {
            return 0.0f;
        }
    }
}
