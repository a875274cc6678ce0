/*
 * Callback that receives one push message per handleMessage call.
 */
package pushnotify;

import com.meizu.cloud.pushsdk.handler.MessageV3;

/**
 * push notify listener
 */

public interface MessageListener {
    public void handleMessage(MessageV3 event);
}
