/*
 * Metadata built from a fixed array of method specs, with no superclass metadata class.
 */
package eventmeta;

import org.greenrobot.eventbus.SubscriberMethod;

public class IndexedSubscriberInfo extends AbstractSubscriberInfo {
    public final SubscriberMethodSpec[] subscriberMethodSpecs;

    public IndexedSubscriberInfo(Class subscriberClazz, boolean withCheck, SubscriberMethodSpec[] specs) {
        super(subscriberClazz, null, withCheck);
        this.subscriberMethodSpecs = specs;
    }

    @Override
    public synchronized SubscriberMethod[] getSubscriberMethods() {
        int length;
        length = this.subscriberMethodSpecs.length;
        SubscriberMethod[] methods = new SubscriberMethod[length];
        for (int i = 0; i < length; i++) {
            SubscriberMethodSpec spec = this.subscriberMethodSpecs[i];
            methods[i] = createSubscriberMethod(spec.name, spec.eventType, spec.threadMode, spec.priority, spec.sticky);
        }
        return methods;
    }
}
