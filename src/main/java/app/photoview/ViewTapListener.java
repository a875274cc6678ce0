package app.photoview;

import android.view.View;

/**
 * Interface definition for callback when user tapping on a view
 */
public interface ViewTapListener {

    /**
     * A callback to receive where the user taps on a view.
     *
     * @param view - View the user tapped.
     * @param x    - X position of the tap.
     * @param y    - Y position of the tap.
     */
    void onViewTap(View view, float x, float y);
}
