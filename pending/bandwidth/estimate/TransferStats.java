/*
 * Records the rate of a finished transfer and asks the shared bandwidth estimator for a smoothed
 * figure, keeping both values on one lazily created shared instance. update turns bytes and
 * seconds into Mbit/s, then passes the raw size and duration to BandwidthManager. compareWith
 * builds a fresh Sample and hands it to the given baseline.
 */
package bandwidth.estimate;

import sampling.Sample;

public class TransferStats {
    public double throughputMbps = 0;
    public double estimatedBw = 0;
    public static TransferStats instance;

    public static TransferStats getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (TransferStats.class) {
            if (instance == null) {
                instance = new TransferStats();
            }
            return instance;
        }
    }

    public void update(long sizeBytes, double seconds) {
        // A zero duration leaves both fields at their previous values.
        if (seconds != 0) {
            long bits = sizeBytes * 8L;
            // Dividing by 1024*1024 means 1,048,576 bytes over 2 seconds gives 8 Mbit, so 4
            // Mbit/s.
            double mbits = bits / (1024 * 1024.0d);
            throughputMbps = mbits / seconds;
            estimatedBw = BandwidthManager.getInstance().estimate(sizeBytes, seconds);
        }
    }

    public Sample createSample() {
        return new Sample();
    }

    public void setEstimatedBw(double estimatedBw) {
        this.estimatedBw = estimatedBw;
    }

    public void setThroughputMbps(double throughputMbps) {
        this.throughputMbps = throughputMbps;
    }

    public double getEstimatedBw() {
        return estimatedBw;
    }

    public double getThroughputMbps() {
        return throughputMbps;
    }

    public Sample.Result compareWith(Sample baseline) {
        if (baseline == null) {
            return null;
        }
        Sample current = new Sample();
        Sample.Result result = baseline.compare(current);
        return result;
    }
}
