/*
 * Computes a value lazily and only once through the subclass's create, using double-checked
 * locking so concurrent first callers share a single result.
 */
package devicesupport;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class LazyValue<T> {

    public final AtomicBoolean initialized = new AtomicBoolean(false);

    public volatile T value;

    public final T getValue(Object... params) {
        if (initialized.get() || value != null) {
            return value;
        }
        synchronized (this) {
            if (initialized.get() || value != null) {
                return value;
            }
            value = create(params);
            // Setting the flag also caches a null result, and the params of later calls are
            // ignored.
            initialized.set(true);
            return value;
        }
    }

    public abstract T create(Object... params);

}
