/*
 * Turns raw MotionEvents into drag, fling and scale callbacks on a GestureListener. onTouchEvent
 * feeds multi-pointer events to a ScaleGestureDetector, which forwards finite, non-negative
 * factors to onScale. It then always runs handleTouchEvent, which follows one active pointer and
 * starts a drag once movement reaches the touch slop. On release, handleTouchEvent reports a fling
 * if the velocity reaches the minimum. State carried across events includes the last position, the
 * dragging flag, the active pointer id and index, and a VelocityTracker. That tracker lives from
 * ACTION_DOWN until UP or CANCEL.
 */
package app.photoview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Does a majority of the gesture recognition when coordinating with ScaleGestureDetector
 */
public class PhotoViewGestureDetector {

    /**
     * Marks that no pointer is active. At the end of handleTouchEvent the index is then looked up
     * for pointer id 0 instead.
     */
    public static final int INVALID_POINTER_ID = -1;
    public final ScaleGestureDetector scaleDetector;
    /**
     * Obtained on ACTION_DOWN, then recycled and set to null on UP or CANCEL, which is why every
     * use checks for null.
     */
    public VelocityTracker velocityTracker;
    public GestureListener listener;
    /**
     * Set to false on each ACTION_DOWN. It becomes true once the active pointer has moved at least
     * touchSlop from the last recorded position.
     */
    public boolean dragging;
    /**
     * The base for the next drag delta, updated only while dragging. Small moves therefore add up:
     * with a slop of 8 px, moves to 3, 7 and 12 px right of the down point give deltas of 3, 7 and
     * 12. Only the last of these starts the drag, with onDrag(12, 0).
     */
    public float lastTouchX;
    public float lastTouchY;
    public final float touchSlop;
    public final float minimumFlingVelocity;
    public int activePointerId = INVALID_POINTER_ID;
    /**
     * Index of the active pointer within the current event. It is recomputed at the end of every
     * handleTouchEvent, and getActiveX/getActiveY read from it.
     */
    public int activePointerIndex = 0;

    public PhotoViewGestureDetector(Context context, GestureListener listener) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // Both values come from ViewConfiguration already scaled for screen density: pixels per
        // second for the fling velocity and pixels for the slop.
        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        this.listener = listener;
        ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleGestureDetector.OnScaleGestureListener() {

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // Returning false for a NaN or infinite factor tells ScaleGestureDetector that the
                // event was not handled, so it keeps accumulating the span change.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
                    return false;

                // A negative factor is not forwarded, but the method still returns true, so that
                // event counts as handled.
                if (scaleFactor >= 0) {
                    PhotoViewGestureDetector.this.listener.onScale(scaleFactor,
                            detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Returning true lets the detector go on to report onScale for this pinch.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // NO-OP
            }
        };


        scaleDetector = new ScaleGestureDetector(context, mScaleListener);
    }

    public final boolean handleTouchEvent(MotionEvent ev) {
        // ACTION_MASK strips the pointer-index bits, so ACTION_POINTER_UP matches whichever finger
        // lifted.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);

                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(ev);
                }

                lastTouchX = getActiveX(ev);
                lastTouchY = getActiveY(ev);
                dragging = false;
                break;

            case MotionEvent.ACTION_MOVE: {
                final float x = getActiveX(ev);
                final float y = getActiveY(ev);
                final float dx = x - lastTouchX, dy = y - lastTouchY;

                if (!dragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (dragging) {
                    listener.onDrag(dx, dy);
                    lastTouchX = x;
                    lastTouchY = y;

                    // Velocity samples come only from the down event, drag moves and the up event.
                    // Moves still inside the slop are not sampled.
                    if (null != velocityTracker) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
                // A cancel ends the gesture without a fling and drops the tracker.
                activePointerId = INVALID_POINTER_ID;

                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_UP:
                activePointerId = INVALID_POINTER_ID;
                // A fling is considered only if the gesture became a drag; a tap that stayed
                // within the slop never flings.
                if (dragging) {
                    if (null != velocityTracker) {
                        lastTouchX = getActiveX(ev);
                        lastTouchY = getActiveY(ev);

                        // Compute velocity in pixels per second
                        velocityTracker.addMovement(ev);
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker
                                .getYVelocity();

                        // If the velocity is greater than minVelocity, perform a fling
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minimumFlingVelocity) {
                            // Velocities are negated before they are passed on. For example, a
                            // finger moving right at 2000 px/s reports velocityX as -2000.
                            listener.onFling(lastTouchX, lastTouchY, -vX, -vY);
                        }
                    }
                }

                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = Util.getPointerIndex(ev.getAction());
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up.
                    // Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                    lastTouchX = ev.getX(newPointerIndex);
                    lastTouchY = ev.getY(newPointerIndex);
                }
                break;
            }
        }

        // Runs after every action, so a changed active pointer id maps to the right index for the
        // next event's getActiveX/getActiveY.
        activePointerIndex = ev.findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId
                : 0);
        return true;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // Only events with more than one pointer reach the scale detector; single-finger
            // events go only to the drag and fling logic.
            if (ev.getPointerCount() > 1) {
                scaleDetector.onTouchEvent(ev);
            }

            return handleTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from either detector is swallowed, and the event still
            // counts as consumed.
            return true; // handled
        }
    }

    /**
     * Getters
     */
    public boolean isScaling() {
        // True while the scale detector has a pinch in progress.
        return scaleDetector.isInProgress();
    }

    public boolean isDragging() {
        return dragging;
    }

    /**
     * Return the X position of the active pointer, or the event's X if that fails
     */
    public final float getActiveX(MotionEvent ev) {
        try {
            // Falls back to the event's default X whenever reading by activePointerIndex throws.
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    /**
     * Return the Y position of the active pointer, or the event's Y if that fails
     */
    public final float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

}
