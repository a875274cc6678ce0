/*
 * Named Android API level numbers that the network helpers compare against Build.VERSION.SDK_INT.
 */
package ap.wifi.network;

public class AndroidApi {
    public interface ApiLevel {
        int API_20 = 20;
        int API_23 = 23;
        int API_24 = 24;
        int API_25 = 25;
        int API_26 = 26;
        int API_28 = 28;
        int API_29 = 29;
        int API_30 = 30;
    }
}
