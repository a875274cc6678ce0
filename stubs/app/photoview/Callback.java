// Stand-in for PhotoView's Compat pointer helper (app.photoview.Callback in the code): the pointer index packed in a motion event's action.
package app.photoview;

import android.view.MotionEvent;

public final class Callback {
    private Callback() {
    }

    public static int getActionIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
