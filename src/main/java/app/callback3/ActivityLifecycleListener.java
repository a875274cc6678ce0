/*
 * Callback contract notified when an Activity is created and when it is destroyed.
 */
package app.callback3;

import android.app.Activity;

public interface ActivityLifecycleListener {
    void onActivityCreated(Activity activity);

    void onActivityDestroyed(Activity activity);
}
