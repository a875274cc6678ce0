/*
 * Abstract base for push callbacks whose onReceiveIntent ignores intents unless overridden.
 */
package push.callback;

import android.content.Context;
import android.content.Intent;

public abstract class PushReceiverBase implements MzPushCallback {
    public void onReceiveIntent(Context context, Intent intent) {}
}
