package app.analytics;

import android.app.Application;

import com.reyun.tracking.sdk.Tracking;

/**
 * Install, register and payment tracking (Reyun). Payment reports go out only while the server
 * has enabled reporting for the user.
 */
public class TrackingManager {
    private static final TrackingManager INSTANCE = new TrackingManager();

    private boolean initialized;
    private boolean enabled;

    public static TrackingManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        if (initialized) return;
        initialized = true;
        Tracking.initWithKeyAndChannelId(application, "YOUR_REYUN_APP_KEY", application.getPackageName());
    }

    /** Set from the server's userReport flag of a recharge order. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void trackRegister(String userId) {
        if (!initialized) return;
        Tracking.setRegisterWithAccountID(userId);
    }

    public void trackPayment(String orderId, String payType, String currency, float amount) {
        if (!initialized || !enabled) return;
        Tracking.setPayment(orderId, payType, currency, amount);
    }

    public void trackPurchase(String orderId, String payType, String currency, float amount) {
        trackPayment(orderId, payType, currency, amount);
    }
}
