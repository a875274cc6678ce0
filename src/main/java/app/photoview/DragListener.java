package app.photoview;

/**
 * Callback when drag
 */
public interface DragListener {

    void onDrag(float dx, float dy);
}
