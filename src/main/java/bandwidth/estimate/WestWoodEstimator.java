/*
 * Keeps a running bandwidth figure in Mbit/s in static fields shared by all instances, applying
 * two stacked moving averages to each size and duration pair.
 */
package bandwidth.estimate;

import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transport.utils.baaaBBbbb_2;

public class WestWoodEstimator {

    public static int sampleCount;
    public static double smoothedBw;
    public static double smoothError;
    public static Double ERROR_VALUE = -100.0;

    // Converts bytes per time unit to Mbit and blends it into an exponential moving average (0.75 old, 0.25 new).
    public static double smooth(double bytes, double timeSpan) {
        if (sampleCount == 0) {
            smoothedBw = (bytes / timeSpan) / 1024 * 8.0 / 1024.0;
            return smoothedBw;
        } else {
            smoothedBw = smoothedBw * 0.75 + ((bytes * 0.25) / timeSpan) / 1024 * 8.0 / 1024.0;
            return smoothedBw;
        }
    }

    public static double lastBw;

    // Applies a second moving average on top of the smoothed sample.
    public synchronized double calculateBandwidth(double bytes, double timeSpan) {
        try {
            // Durations within 0.00005 of zero, of either sign, return the -100.0 sentinel before
            // any division.
            if (Math.abs(timeSpan) < 0.00005) {
                LogCatUtil.debug("WestWoodModel", "calBw error,ts can't small than 0.5ms");
                return ERROR_VALUE;
            }
            double sBw = smooth(bytes, timeSpan);
            // On the first sample the raw rate is returned, so 1,048,576 bytes over 1 unit gives
            // 8; smooth has already stored that same value.
            if (sampleCount == 0) {
                sampleCount++;
                lastBw = bytes / timeSpan / 1024 * 8.0 / 1024.0;
                return lastBw;
            }
            sampleCount++;
            // Later samples weight the previous result 0.75 and the newly smoothed value 0.25.
            lastBw = lastBw * 0.75 + (sBw * 0.25);
            return lastBw;
        } catch (Throwable t) {
            baaaBBbbb_2.AbbaabbBbA("WestWoodModel", t);
        }
        return ERROR_VALUE;
    }
}
