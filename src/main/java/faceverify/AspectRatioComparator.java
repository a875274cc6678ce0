package faceverify;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * an comparator using aspect ratio for image size, for size matching.
 */
public final class AspectRatioComparator implements Comparator {

    /**
     * Target width/height ratio that sizes are ranked against.
     */
    public final float ratio;

    // sizes closer to the target ratio come first; differences below 0.01 count as equal
    @Override
    public final int compare(Object o1, Object o2) {
        Camera.Size size1 = (Camera.Size) o1;
        Camera.Size size2 = (Camera.Size) o2;
        // A size with height 0 divides to infinity or NaN and no longer orders reliably.
        float aspectRatio1 = (float) size1.width / size1.height;
        float aspectRatio2 = (float) size2.width / size2.height;
        float diff = Math.abs(aspectRatio1 - this.ratio) - Math.abs(aspectRatio2 - this.ratio);
        // Example with ratio 1.333: 1280x720 (1.778) against 640x480 (1.333) gives diff 0.444, so
        // 640x480 sorts first. Ties under 0.01 make the ordering non-transitive across chains of
        // sizes.
        if (Math.abs(diff) < 0.01) {
            return 0;
        }

        if (diff < 0.0) {
            return -1;
        }
        if (diff > 0.0) {
            return 1;
        }
        return 0;
    }

    public AspectRatioComparator(float ratio) {
        this.ratio = ratio;
    }
}
