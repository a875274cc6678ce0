// Stand-in for EasyPhotos (com.huantansheng.easyphotos.callback.SelectCallback, its select callback): receives the
// picked photos. Callers implement it under three names; each default hands on to the next, so whichever one a
// caller overrides is reached.
package com.huantansheng.easyphotos.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public interface SelectCallback {
    default void onPhotosPicked(ArrayList<Photo> photos, boolean isOriginal) {
        onPhotosSelected(photos, isOriginal);
    }

    default void onPhotosSelected(ArrayList<Photo> photos, boolean isOriginal) {
        onResult(photos, isOriginal);
    }

    default void onResult(ArrayList<Photo> photos, boolean isOriginal) {
    }

    /** The user left the picker without choosing. */
    default void onCancel() {
    }
}
