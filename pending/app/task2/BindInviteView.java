/*
 * Runnable that builds a SwitchRunnable from the context's push service and the stored refresh
 * flag, then passes it with the listener to that service's aaBAABBaB method.
 */
package app.task2;

import com.hihonor.push.sdk.s;

public class BindInviteView implements Runnable {
    public final PushContext context;
    public final PushListener listener;
    public final boolean needsRefresh;

    public BindInviteView(PushContext context, PushListener listener, boolean needsRefresh) {
        this.context = context;
        this.listener = listener;
        this.needsRefresh = needsRefresh;
    }

    @Override
    public void run() {
        s sdk = this.context.pushService;
        PushListener listener2 = this.listener;
        boolean needsRefresh2 = this.needsRefresh;
        SwitchRunnable switchRunnable = new SwitchRunnable(sdk, needsRefresh2);
        // The listener goes alongside the task rather than into it; SwitchRunnable receives only
        // the service and the flag.
        sdk.aaBAABBaB(switchRunnable, listener2);
    }
}
