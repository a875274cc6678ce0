/*
 * Base for subscriber metadata: it holds the subscriber class, an optional class of metadata for
 * the superclass, and a flag saying whether superclasses are checked. It turns method names and
 * event types into SubscriberMethod objects by reflection.
 */
package eventmeta;

import org.greenrobot.eventbus.SubscriberMethod;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AbstractSubscriberInfo implements SubscriberInfo {
    public final Class subscriberClass;
    public final Class<? extends SubscriberInfo> superInfoClass;
    public final boolean shouldCheckSuperclass;

    public AbstractSubscriberInfo(Class subscriberCls, Class<? extends SubscriberInfo> superSubscriberInfoCls, boolean syncBypass) {
        this.subscriberClass = subscriberCls;
        this.superInfoClass = superSubscriberInfoCls;
        this.shouldCheckSuperclass = syncBypass;
    }

    @Override
    public Class getSubscriberClass() {
        return this.subscriberClass;
    }

    @Override
    public boolean shouldCheckSuperclass() {
        return this.shouldCheckSuperclass;
    }

    /**
     * Creates a new instance through the no-argument constructor on each call. Reflection failures
     * are wrapped in RuntimeException.
     */
    @Override
    public SubscriberInfo getSuperSubscriberInfo() {
        if (this.superInfoClass == null) {
            return null;
        }
        try {
            return this.superInfoClass.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e2) {
            throw new RuntimeException(e2);
        }
    }

    /**
     * The helpers here and below use priority 0 and no sticky delivery.
     */
    public SubscriberMethod createModeSubscriberMethod(String methodName, Class<?> eventType, ThreadMode threadMode) {
        return createSubscriberMethod(methodName, eventType, threadMode, 0, false);
    }

    public SubscriberMethod createPostingSubscriberMethod(String methodName, Class<?> eventType) {
        return createSubscriberMethod(methodName, eventType, ThreadMode.POSTING, 0, false);
    }

    /**
     * getDeclaredMethod finds only methods declared on subscriberClass itself that take exactly
     * one parameter of eventType. Anything else, including an inherited method, raises
     * EventBusException.
     */
    public SubscriberMethod createSubscriberMethod(String methodName, Class<?> eventType, ThreadMode threadMode, int priority, boolean sticky) {
        try {
            Method declaredMethod = this.subscriberClass.getDeclaredMethod(methodName, eventType);
            return new SubscriberMethod(declaredMethod, eventType, threadMode, priority, sticky);
        } catch (NoSuchMethodException e) {
            throw new EventBusException("Could not find subscriber method in " + this.subscriberClass + ". Maybe a missing ProGuard rule?", e);
        }
    }
}
