/*
 * Immutable description of one handler method. The shorter constructors default to POSTING,
 * priority 0 and non-sticky, and IndexedSubscriberInfo resolves these descriptions by reflection.
 */
package eventmeta;

import org.greenrobot.eventbus.ThreadMode;

public class SubscriberMethodSpec {
    public final String name;
    public final ThreadMode threadMode;
    public final Class<?> eventType;
    public final int priority;
    public final boolean sticky;

    public SubscriberMethodSpec(String methodName, Class<?> eventTypes) {
        this(methodName, eventTypes, ThreadMode.POSTING, 0, false);
    }

    public SubscriberMethodSpec(String methodName, Class<?> eventTypes, ThreadMode threadMode2) {
        this(methodName, eventTypes, threadMode2, 0, false);
    }

    public SubscriberMethodSpec(String methodName, Class<?> eventTypes, ThreadMode threadMode2, int priority2, boolean sticky2) {
        this.name = methodName;
        this.threadMode = threadMode2;
        this.eventType = eventTypes;
        this.priority = priority2;
        this.sticky = sticky2;
    }
}
