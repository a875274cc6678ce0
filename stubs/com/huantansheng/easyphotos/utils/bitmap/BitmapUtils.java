// Stand-in for EasyPhotos (com.huantansheng.easyphotos.utils.bitmap.BitmapUtils, its bitmap helper): a photo's pixel
// size and EXIF rotation, read by the platform's BitmapFactory and ExifInterface, and bitmap recycling.
package com.huantansheng.easyphotos.utils.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils {
    private BitmapUtils() {
    }

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /** Sets photo.width and photo.height from the image's bounds. */
    public static void calculateLocalImageSizes(Context context, Photo photo) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(context, photo)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        photo.width = options.outWidth;
        photo.height = options.outHeight;
    }

    /** True when the image's EXIF orientation turns it by 90 or 270 degrees. */
    public static boolean needChangeWidthAndHeight(Context context, Photo photo) throws IOException {
        try (InputStream in = open(context, photo)) {
            int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            return orientation == ExifInterface.ORIENTATION_ROTATE_90
                    || orientation == ExifInterface.ORIENTATION_ROTATE_270
                    || orientation == ExifInterface.ORIENTATION_TRANSPOSE
                    || orientation == ExifInterface.ORIENTATION_TRANSVERSE;
        }
    }

    private static InputStream open(Context context, Photo photo) throws IOException {
        if (photo.uri != null) {
            InputStream in = context.getContentResolver().openInputStream(photo.uri);
            if (in != null) {
                return in;
            }
        }
        return new FileInputStream(photo.path);
    }
}
