package app.photoview;

import android.widget.ImageView;

/**
 * Interface definition for callback when the user taps outside the photo.
 */

public interface OutsidePhotoTapListener {

    /**
     * A callback to receive a tap outside the photo.
     *
     * @param imageView - ImageView the user tapped.
     */
    void onOutsidePhotoTap(ImageView imageView);
}
