package app.photoview;

import android.view.MotionEvent;

/**
 * Interface definition for a callback to be dispatched on a fling gesture
 */
public interface MotionFlingListener {

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
