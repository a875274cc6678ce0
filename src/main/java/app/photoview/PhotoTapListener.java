package app.photoview;

import android.widget.ImageView;

/**
 * Interface definition for callback when user tapping on photo
 */
public interface PhotoTapListener {

    /**
     * A callback to receive where the user taps on a photo.
     *
     * @param view ImageView the user tapped.
     * @param x    X position of the tap.
     * @param y    Y position of the tap.
     */
    void onPhotoTap(ImageView view, float x, float y);
}
