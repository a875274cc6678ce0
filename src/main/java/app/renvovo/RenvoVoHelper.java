/*
 * Keeps pools of pre-inflated views per layout id and refills them in the background. The renvoVo
 * and renvoVoStep methods compare the live count in ViewCache with a target and queue asynchronous
 * inflations through the pluggable Inflater. Each finished inflation's callback puts its view into
 * the cache. obtain hands out a cached view when one exists and queues a single replacement;
 * otherwise it inflates synchronously. Views are held by soft references, so a pool can shrink
 * under memory pressure.
 */
package app.renvovo;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Inflates layouts ahead of time and keeps the views in a cache per layout id.
 */
public class RenvoVoHelper
{
    public static final String TAG = "RenvoVoHelper";
    /**
     * Default target for renvoVo, renvoVoStep and inflateView.
     */
    public static final int MAX_POOL_SIZE = 12;
    public final ViewCache cache = new ViewCache();
    /**
     * Defaults to the shared AsyncViewInflater; setInflater replaces it and returns this so calls
     * can be chained.
     */
    public RenvoVoHelper.Inflater inflater = AsyncViewInflater.getInstance();

    public static class ViewCache
    {
        /**
         * Each layout id maps to a FIFO queue: put appends at the tail and pollView takes from the
         * head. Every method locks the cache, so inflation callbacks and acquire share one
         * monitor.
         */
        public final SparseArray<LinkedList<SoftReference<View>>> views = new SparseArray<>();

        public ViewCache()
        {
        }

        @Nullable
        public synchronized View acquire(int resId)
        {
            return pollView(getList(resId));
        }

        public synchronized void put(int resId, View view)
        {
            if (view == null)
            {
                return;
            }
            getList(resId).offer(new SoftReference<>(view));
        }

        // Skips views that have already been garbage collected
        public final synchronized View pollView(@NonNull LinkedList<SoftReference<View>> viewList)
        {
            if (viewList.isEmpty())
            {
                return null;
            }
            View view = viewList.pop().get();
            if (view == null)
            {
                // The popped reference was already cleared, so it is discarded and the next one is
                // tried. Depth is bounded by the queue length, and an exhausted queue yields null.
                return pollView(viewList);
            }
            return view;
        }

        /**
         * Counts only live views and removes cleared references along the way, so the result
         * matches what acquire could still hand out at that moment.
         */
        public synchronized int countCached(int resId)
        {
            Iterator<SoftReference<View>> iterator = getList(resId).iterator();
            int size = 0;
            while (iterator.hasNext())
            {
                SoftReference<View> reference = iterator.next();
                if (reference.get() != null)
                {
                    size += 1;
                }
                else
                {
                    iterator.remove();
                }
            }
            return size;
        }

        @NonNull
        public synchronized LinkedList<SoftReference<View>> getList(int resId)
        {
            LinkedList<SoftReference<View>> list = views.get(resId);
            // Any lookup, including a count, creates an empty list for a layout id not seen
            // before.
            if (list == null)
            {
                list = new LinkedList<>();
                views.put(resId, list);
            }
            return list;
        }
    }

    public interface Inflater
    {
        View inflate2(@NonNull ViewGroup container, int resId);

        void inflateAsync(@NonNull ViewGroup container, int resId,
                RenvoVoHelper.OnInflatedListener callback);
    }

    public interface OnInflatedListener
    {
        void onInflated(int resId, View view);
    }

    public void renvoVo(@NonNull ViewGroup container, int resId)
    {
        renvoVo0(container, resId, MAX_POOL_SIZE, 0);
    }


    public void renvoVoUpTo(@NonNull ViewGroup container, int resId, int targetViewCount)
    {
        renvoVo0(container, resId, targetViewCount, 0);
    }


    public void renvoVoStep(@NonNull ViewGroup container, int resId)
    {
        renvoVoStepTo(container, resId, MAX_POOL_SIZE);
    }

    public void renvoVoStepTo(@NonNull ViewGroup container, int resId, int targetViewCount)
    {
        renvoVo0(container, resId, targetViewCount, 1);
    }

    // A positive maxInflateSize caps how many views are inflated in this call
    public void renvoVo0(@NonNull ViewGroup container, int resId, int targetViewCount, int maxInflateSize)
    {
        // Only finished inflations are counted. A second call made before earlier callbacks arrive
        // therefore queues another round on top of the requests still in flight.
        int count = cache.countCached(resId);
        if (count >= targetViewCount)
        {
            return;
        }
        // Example: a target of 12 with 9 cached gives 3, and a step call with maxInflateSize 1
        // reduces this to min(1, 3) = 1.
        int needInflateCount = targetViewCount - count;
        // renvoVo and renvoVoUpTo pass 0 and fill the whole shortfall. The step variants
        // pass 1.
        if (maxInflateSize > 0)
        {
            needInflateCount = Math.min(maxInflateSize, needInflateCount);
        }
        for (int i = 0; i < needInflateCount; i++)
        {
            inflateOne0(container, resId);
        }
    }

    public final void inflateOne0(@NonNull ViewGroup container, int resId)
    {
        inflater.inflateAsync(container, resId, new OnInflatedListener()
        {
            @Override
            public void onInflated(int resId, View view)
            {
                cache.put(resId, view);
            }
        });
    }


    public View inflateView(@NonNull ViewGroup container, int resId)
    {
        return obtain(container, resId, MAX_POOL_SIZE);
    }

    public View obtain(@NonNull ViewGroup container, int resId, int targetViewCount)
    {
        // On a hit the caller gets the cached view, and one more inflation is queued if the pool
        // is below targetViewCount. A miss falls through to a synchronous inflate2 and queues no
        // refill.
        View view = cache.acquire(resId);
        if (view != null)
        {
            // Refill the cache by one view
            renvoVoStepTo(container, resId, targetViewCount);
            return view;
        }
        // Nothing cached: inflate synchronously
        return inflater.inflate2(container, resId);
    }


    public RenvoVoHelper setInflater(Inflater inflater)
    {
        this.inflater = inflater;
        return this;
    }


}
