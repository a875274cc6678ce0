/*
 * Inflates layouts for RenvoVoHelper, either synchronously on the calling thread or in the
 * background through one shared AsyncLayoutInflater that hands results to an OnInflatedListener.
 */
package app.renvovo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

public class AsyncViewInflater implements RenvoVoHelper.Inflater {
    public AsyncViewInflater() {
    }

    /**
     * The holder class delays building INSTANCE until getInstance first touches it, and JVM class
     * initialization makes that creation happen once.
     */
    public static final class SingletonHolder {
        public static final AsyncViewInflater INSTANCE = new AsyncViewInflater();
    }

    public static AsyncViewInflater getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Created by the first inflateAsync call and reused afterwards, so every later inflation uses
     * the theme of that first container.
     */
    public AsyncLayoutInflater inflater;

    @Override
    public View inflate2(final @NonNull ViewGroup container, final int resId) {
        // attachToRoot is false, so the container supplies layout params but the returned view is
        // not added to it.
        return LayoutInflater.from(container.getContext()).inflate(resId, container, false);
    }

    @Override
    public void inflateAsync(final @NonNull ViewGroup container, final int resId,
            final RenvoVoHelper.OnInflatedListener callback) {
        if (inflater == null) {
            Context context = container.getContext();
            // Application context carrying the container's theme
            Context contextPre = new ContextThemeWrapper(context.getApplicationContext(), context.getTheme());
            inflater = new AsyncLayoutInflater(contextPre);
        }
        inflater.inflate(resId, container, (view, resId1, parent) -> {
            deliverInflated(callback, view, resId1, parent);
        });
    }

    public static void deliverInflated(RenvoVoHelper.OnInflatedListener callback,
            View view, int resId, ViewGroup parent) {
        // A null callback drops the inflated view.
        if (callback != null) {
            callback.onInflated(resId, view);
        }
    }
}
