package album;

import android.content.Context;
import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;

import java.io.File;

/**
 * Copies a downloaded picture into the system album, so the user finds it in the gallery.
 */
public class AlbumHelper {
    private static final AlbumHelper INSTANCE = new AlbumHelper();

    public static AlbumHelper getInstance() {
        return INSTANCE;
    }

    /** The album copy, or null when the file is not a readable picture. */
    public File saveToAlbum(Context context, String path) {
        Bitmap bitmap = ImageUtils.getBitmap(path);
        if (bitmap == null) {
            return null;
        }
        return ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG);
    }
}
