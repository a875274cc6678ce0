// Stand-in for PhotoView's Util (its pointer helper), in the tree's package app.photoview: the pointer index packed in a motion event's action.
package app.photoview;

import android.view.MotionEvent;

public final class Util {
    private Util() {
    }

    public static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
