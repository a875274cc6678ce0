package contract;

import androidx.lifecycle.LifecycleOwner;

/**
 * The splash presenter: the splash, update, device-log and attribution requests of
 * splash.AppConfig2, under the names the splash screen calls.
 */
public class AppConfig2 extends splash.AppConfig2 {
    /** Whether live streaming is open for the signed-in user, from the login response. */
    public static boolean liveOpenState = false;

    public LifecycleOwner lifecycleOwner;
    private boolean updateChecked;

    /** The update check runs once, when both the view and the lifecycle are attached. */
    public void attachView(SplashView view) {
        onAttach(view);
        checkUpdateOnce();
    }

    public void attachLifecycle(LifecycleOwner owner) {
        lifecycleOwner = owner;
        checkUpdateOnce();
    }

    private void checkUpdateOnce() {
        if (updateChecked || lifecycleOwner == null || mvpView == null) return;
        updateChecked = true;
        checkUpdate(lifecycleOwner);
    }

    public void downloadUpdate(String url) {
        downloadApk(url);
    }

    /** Work that waits until the app has started: the device log and the feature switches. */
    public void loadDelayed() {
        if (activity == null) return;
        reportDeviceLog();
        fetchAppFeature(lifecycleOwner != null ? lifecycleOwner : activity);
    }

    public void onHonorAttribution(String channel) {
        reportHonorJson(channel);
    }

    public void onHuaweiAttribution(String data) {
        reportHuaweiJson(data);
    }
}
