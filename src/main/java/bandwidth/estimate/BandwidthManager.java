/*
 * Holds one double-checked, lazily created shared instance, so every caller of estimate feeds the
 * same estimator and its smoothing state.
 */
package bandwidth.estimate;

public class BandwidthManager {
    public WestWoodEstimator estimator = new WestWoodEstimator();
    public static volatile BandwidthManager instance;

    public static BandwidthManager getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (BandwidthManager.class) {
            if (instance == null) {
                instance = new BandwidthManager();
            }
            return instance;
        }
    }

    public double estimate(double size, double ts) {
        return estimator.calculateBandwidth(size, ts);
    }
}
