/*
 * Scrolls the list continuously by posting a task every POLL_INTERVAL_MS that scrolls 1 px on each
 * axis and reposts itself while both the polling and started flags are set. startPolling removes
 * any pending post before scheduling a new one, and stopPolling clears the flag and removes the
 * pending post. The task holds the view weakly, so the chain ends once the view has been
 * collected.
 */
package com.zy.gamapp.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView extends RecyclerView {

    /**
     * Each tick scrolls 1 px, so at 16 ms per tick the list moves about 1000 / 16 = 62.5 px per
     * second on each axis.
     */
    public static final long POLL_INTERVAL_MS = 16;
    public boolean polling;
    public boolean started;
    public PollTask pollTask;

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // One task instance per view, so removeCallbacks in stopPolling removes exactly the post
        // made by startPolling or by the task itself.
        pollTask = new PollTask(this);

    }

    public void stopPolling() {
        this.polling = false;
        removeCallbacks(pollTask);
    }

    public void startPolling() {
        // Cancelling the pending post first keeps a single tick chain; two chains would each
        // scroll 1 px per tick and double the speed.
        if (this.polling) {
            stopPolling();
        }
        started = true;
        this.polling = true;
        postDelayed(pollTask, POLL_INTERVAL_MS);

    }

    public static boolean isStarted(AutoPollRecyclerView reference) {
        return reference.started;
    }

    public static boolean isPolling(AutoPollRecyclerView reference) {
        return reference.polling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        e.getAction();
        // Returning false without calling super means this view does not consume touches itself,
        // so they go back to its parent.
        return false;
    }

    public static class PollTask implements Runnable {

        public final WeakReference<AutoPollRecyclerView> viewRef;

        public PollTask(AutoPollRecyclerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            // A weak reference lets the view be collected while a post is still queued; a cleared
            // reference ends the chain.
            AutoPollRecyclerView rvView = viewRef.get();
            if (rvView == null) {
                return;
            }

            // The flags are checked on every tick, so a tick already dequeued when stopPolling
            // runs does nothing and does not repost.
            if (!AutoPollRecyclerView.isPolling(rvView) || !AutoPollRecyclerView.isStarted(rvView)) {
                return;
            }

            rvView.scrollBy(1, 1);
            // Reposts the view's own task field, the same instance stopPolling removes.
            rvView.postDelayed(rvView.pollTask, POLL_INTERVAL_MS);
        }

    }
}
