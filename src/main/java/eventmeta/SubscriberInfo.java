/*
 * Contract for a subscriber's handler methods and its link to superclass metadata.
 */
package eventmeta;

import org.greenrobot.eventbus.SubscriberMethod;

public interface SubscriberInfo {
    SubscriberMethod[] getSubscriberMethods();

    Class<?> getSubscriberClass();

    boolean shouldCheckSuperclass();

    SubscriberInfo getSuperSubscriberInfo();
}
