/*
 * Queries MediaStore on a new thread and groups the rows into one album. Each row with a path and
 * a MIME type becomes a Photo. The Photo is added to the folder named by the all-items string and
 * to a folder for its parent directory. Videos also read a duration column, and images leave it
 * out. The finished album is passed to the callback on the worker thread, so UI work must be
 * posted to the main thread.
 */
package com.zy.gamapp.ui.photo;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.huantansheng.easyphotos.R;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;

import com.huantansheng.easyphotos.models.album.entity.Album;
import parser.IntParser;

/**
 * Reads the device's images or videos, newest first, into an album whose first folder holds them all and whose
 * other folders are the directories they lie in. Each load runs on a new thread and calls back on it.
 */
public class AlbumLoader {
    /**
     * One shared instance; it holds no state, so parallel loads do not interfere.
     */
    private static final AlbumLoader INSTANCE = new AlbumLoader();

    public interface AlbumCallback {
        void onLoaded(Album albums);
    }

    public static AlbumLoader getInstance() {
        return INSTANCE;
    }

    public void loadPhotos(Context context, AlbumCallback callback) {
        load(context, false, callback);
    }

    public void loadVideos(Context context, AlbumCallback callback) {
        load(context, true, callback);
    }

    private void load(Context context, boolean video, AlbumCallback callback) {
        // The thread keeps only the application context, so a long query does not hold on to the
        // calling activity.
        final Context app = context.getApplicationContext();
        new Thread(() -> callback.onLoaded(query(app, video))).start();
    }

    private static Album query(Context context, boolean video) {
        Album result = new Album();
        // The column indices used below (path 1, MIME 4, ... duration 8) follow the order of this
        // projection.
        Uri contentUri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATE_MODIFIED,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT,
                MediaStore.MediaColumns.SIZE,
                MediaStore.Video.VideoColumns.DURATION
        };
        String allTitle = context.getString(video ? R.string.selector_folder_video_easy_photos
                : R.string.selector_folder_all_easy_photos);
        // For images, copyOf drops the last column, DURATION, so index 8 is read only for videos.
        // Rows with a size of 0 are excluded, and the rest come newest modified first.
        // try-with-resources closes the cursor on every return.
        try (Cursor c = context.getContentResolver().query(contentUri, video ? projection
                        : java.util.Arrays.copyOf(projection, projection.length - 1),
                MediaStore.MediaColumns.SIZE + ">0", null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            // A null cursor (query unavailable) yields an empty album rather than an error.
            if (c == null) {
                return result;
            }
            while (c.moveToNext()) {
                String path = c.getString(1);
                String mimeType = c.getString(4);
                // Rows without a file path or MIME type are skipped and appear in no folder.
                if (TextUtils.isEmpty(path) || TextUtils.isEmpty(mimeType)) {
                    continue;
                }
                // The content URI is the collection URI plus the row's _ID.
                Uri uri = Uri.withAppendedPath(contentUri, c.getString(0));
                long duration = video ? c.getLong(8) : 0;
                Photo photo = new Photo(c.getString(2), uri, path, c.getLong(3), c.getInt(5), c.getInt(6),
                        c.getLong(7), duration, mimeType);
                result.addAlbumItem(allTitle, "", path, uri);
                result.getAlbumItem(allTitle).addImageItem(photo);
                // A path with no parent directory leaves the photo only in the all-items folder.
                File parent = new File(path).getParentFile();
                if (parent != null) {
                    String folderPath = parent.getAbsolutePath();
                    String folderName = IntParser.lastPathSegment(folderPath);
                    result.addAlbumItem(folderName, folderPath, path, uri);
                    result.getAlbumItem(folderName).addImageItem(photo);
                }
            }
        }
        return result;
    }
}
