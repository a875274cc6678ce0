/*
 * Looks up subscriber metadata for a given class.
 */
package eventmeta;

public interface SubscriberInfoFactory {
    SubscriberInfo getSubscriberInfo(Class<?> cls);
}
