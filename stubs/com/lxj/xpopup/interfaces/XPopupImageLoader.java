// Stand-in for XPopup (com.lxj.xpopup): how the image viewer loads and saves its images.
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.io.File;

public interface XPopupImageLoader {
    void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView);

    /** The image as a local file, for saving; called off the main thread. */
    File getImageFile(@NonNull Context context, @NonNull Object uri);
}
