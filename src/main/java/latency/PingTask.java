package latency;

/** A way to measure the round trip to a host (app.network.PingTester opens a socket). */
public interface PingTask {

    /** The round trip in milliseconds, or -1 when the host could not be reached. */
    int measureLatency(String host, int timeout);

    boolean supportsFallback();

    int getPriority();
}
