// Stand-in for EasyPhotos (com.huantansheng.easyphotos.EasyPhotos, its facade): album and camera requests (which
// reset Setting), saving a bitmap to a folder, media-store notification and bitmap recycling.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.download.BitmapSaveCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.setting.Setting;

/**
 * Requests built here run on the system picker and camera, not on EasyPhotos's album screen, and
 * every builder shares the static Setting that each create call resets.
 */
public class EasyPhotos {

    public static AlbumBuilder createAlbum(Activity activity, boolean showCamera, ImageEngine imageEngine) {
        setUp(showCamera, imageEngine, false);
        return new AlbumBuilder(activity);
    }

    public static AlbumBuilder createAlbum(Fragment fragment, boolean showCamera, ImageEngine imageEngine) {
        setUp(showCamera, imageEngine, false);
        return new AlbumBuilder(fragment);
    }

    public static AlbumBuilder createCamera(Activity activity) {
        setUp(true, Setting.imageEngine, true);
        return new AlbumBuilder(activity);
    }

    private static void setUp(boolean showCamera, ImageEngine imageEngine, boolean cameraOnly) {
        Setting.clear();
        Setting.showCamera = showCamera;
        Setting.cameraOnly = cameraOnly;
        Setting.imageEngine = imageEngine;
    }

    /** Asks the media scanner to index the files. */
    public static void notifyMedia(Context context, String... paths) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), paths, null, null);
    }

    /**
     * Writes the bitmap as PNG into dirPath, named namePrefix + time, on a worker thread; the callback runs on the
     * main thread.
     */
    public static void saveBitmapToDir(Activity activity, String dirPath, String namePrefix, Bitmap bitmap,
                                       boolean notifyMedia, BitmapSaveCallback callback) {
        final Context context = activity.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File dir = new File(dirPath);
            File file = new File(dir, namePrefix + System.currentTimeMillis() + ".png");
            try {
                if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dirPath);
                try (OutputStream out = new FileOutputStream(file)) {
                    if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) throw new IOException("compress failed");
                }
                if (notifyMedia) notifyMedia(context, file.getAbsolutePath());
                main.post(() -> {
                    if (callback != null) {
                        callback.onSuccess(file);
                        callback.onComplete();
                    }
                });
            } catch (IOException e) {
                main.post(() -> {
                    if (callback != null) {
                        callback.onError(e);
                        callback.onComplete();
                    }
                });
            }
        }, "EasyPhotosSave").start();
    }

    public static void recycle(Bitmap... bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
        }
    }
}
