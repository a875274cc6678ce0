/*
 * Lets a handler accept or handle an Intent and report an int priority.
 */
package push.callback;

import android.content.Intent;

public interface PushIntentHandler {
    boolean acceptsIntent(Intent intent);

    int getPriority();

    boolean handlesIntent(Intent intent);
}
