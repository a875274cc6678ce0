/*
 * Timer task whose every run calls onTimer on the shared Base64Utils.instance.
 */
package app.timer;

import java.util.TimerTask;

public final class TrackerFlushTask extends TimerTask {
    @Override
    public void run() {
        Base64Utils.instance.onTimer();
    }
}
