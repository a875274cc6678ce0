// Stand-in for EasyPhotos (its media-store notifier, under the name media.HashUtils): asks the platform's media
// scanner to index a new file.
package media;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

public final class HashUtils {
    private HashUtils() {
    }

    public static void scanPath(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    public static void scanFile(Context context, File file) {
        scanPath(context, file.getAbsolutePath());
    }
}
