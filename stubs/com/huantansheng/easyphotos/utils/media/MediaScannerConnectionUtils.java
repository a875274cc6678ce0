// Stand-in for EasyPhotos (com.huantansheng.easyphotos.utils.media.MediaScannerConnectionUtils, its media-store
// notifier): asks the platform's media scanner to index a new file.
package com.huantansheng.easyphotos.utils.media;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

public final class MediaScannerConnectionUtils {
    private MediaScannerConnectionUtils() {
    }

    public static void refresh(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    public static void refresh(Context context, File file) {
        refresh(context, file.getAbsolutePath());
    }
}
