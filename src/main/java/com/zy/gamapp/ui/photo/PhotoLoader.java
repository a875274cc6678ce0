/*
 * Queries MediaStore's Files table on a new background thread per call, for images, videos or
 * both, and turns the rows into an Album. That Album holds one aggregate album named by the caller
 * plus one album per parent directory, with folder albums keyed by IntParser.parse of the
 * directory path. Rows are dropped when the path or MIME type is empty, when the entry is a GIF,
 * when an image is known to be smaller than Setting's minimum size, or when the path contains
 * "ZenteTec". The callback runs on the worker thread and may receive null. The paged variant
 * fetches pageSize rows at offset page * pageSize and also requires the file to exist on disk.
 */
package com.zy.gamapp.ui.photo;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.huantansheng.easyphotos.models.album.entity.Album;
import com.huantansheng.easyphotos.setting.Setting;
import parser.IntParser;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;

public class PhotoLoader {

    /**
     * Called on the worker thread that ran the query. result is null when the provider returns no
     * cursor or no rows; it can also be an Album with nothing added if every row was skipped.
     */
    public interface PhotoLoadCallback {
        void onPhotosLoaded(Album result);
    }

    public static PhotoLoader instance;

    public static final int pageSize = 50;

    /**
     * Creates the shared instance lazily, and the check and creation happen under the class lock.
     */
    public static PhotoLoader getInstance() {
        synchronized (PhotoLoader.class) {
            if (instance == null) {
                instance = new PhotoLoader();
            }
        }
        return instance;
    }

    public void loadAllImagesAsync(Context context, PhotoLoadCallback callback) {
        // Each call starts a fresh thread, so posting the callback's result to the main thread is
        // needed before touching views.
        new Thread(() -> queryAllImages(context, callback)).start();
    }

    public void loadAllVideosAsync(Context context, PhotoLoadCallback callback) {
        new Thread(() -> {
            // Keeps only video rows with a positive size; the single placeholder is bound to the
            // video type.
            String selection = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + ") AND " + MediaStore.MediaColumns.SIZE + ">0";
            String[] selectionArgs = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
            String[] projection = new String[]{
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.MediaColumns.DATA,
                    "_display_name",
                    "date_modified",
                    "mime_type",
                    "width",
                    "height",
                    "_size",
                    "duration"
            };
            callback.onPhotosLoaded(queryMediaFiles(context, selection, selectionArgs, projection, "所有视频"));
        }).start();
    }

    public void loadAllImagesAndVideosAsync(Context context, PhotoLoadCallback callback) {
        new Thread(() -> {
            // The two placeholders are bound in order to the image and video type values below.
            String selection = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + ") AND " + MediaStore.MediaColumns.SIZE + ">0";
            String[] selectionArgs = new String[]{
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
            String[] projection = new String[]{
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.MediaColumns.DATA,
                    "_display_name",
                    "date_modified",
                    "mime_type",
                    "width",
                    "height",
                    "_size",
                    "duration"
            };
            callback.onPhotosLoaded(queryMediaFiles(context, selection, selectionArgs, projection, "图片和视频"));
        }).start();
    }

    public void loadImagePageAsync(Context context, int page,PhotoLoadCallback callback){
        // page is zero-based: page 0 starts at row 0, page 1 at row 50.
        new Thread(() -> loadImagePage(context, page,callback)).start();
    }
    private void queryAllImages(Context context, PhotoLoadCallback callback) {
        String selection = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                + ") AND " + MediaStore.MediaColumns.SIZE + ">0";
        String[] selectionArgs = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)};
        String[] projection = new String[]{
                MediaStore.Files.FileColumns._ID,
                MediaStore.MediaColumns.DATA,
                "_display_name",
                "date_modified",
                "mime_type",
                "width",
                "height",
                "_size",
                "duration",
        };
        // "所有图片" becomes the name of the aggregate album.
        callback.onPhotosLoaded(queryMediaFiles(context, selection, selectionArgs, projection, "所有图片"));
    }

    private void loadImagePage(Context context,int page,PhotoLoadCallback callback){
        String selection = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                + ") AND " + MediaStore.MediaColumns.SIZE + ">0";
        String[] selectionArgs = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)};
        String[] projection = new String[]{
                MediaStore.Files.FileColumns._ID,
                MediaStore.MediaColumns.DATA,
                "_display_name",
                "date_modified",
                "mime_type",
                "width",
                "height",
                "_size",
                "duration",
        };
        callback.onPhotosLoaded(queryPagedMediaFiles(context, selection, selectionArgs, projection, "所有图片",page));
    }

    public final Album queryMediaFiles(Context context, String selection, String[] selectionArgs, String[] projection, String albumName) {
        Album result = null;
        Uri queryUri = MediaStore.Files.getContentUri("external");
        // From Android 10 the primary external volume is queried by name; earlier versions use the
        // generic external volume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            queryUri = MediaStore.Files.getContentUri("external_primary");
        } else {
            queryUri = MediaStore.Files.getContentUri("external");
        }
        Cursor cursor = context.getContentResolver()
                .query(queryUri, projection, selection, selectionArgs, MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            // The callback then receives null rather than an empty album.
            return null;
        }
        // With no rows, result stays null. Once any row exists an Album is created, even if every
        // row is later skipped.
        if (cursor.moveToFirst()) {
            result = new Album();
            int id = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
            int path = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            int name = cursor.getColumnIndex("_display_name");
            int lastModified = cursor.getColumnIndex("date_modified");
            int mimeType = cursor.getColumnIndex("mime_type");
            int size = cursor.getColumnIndex("_size");
            int duration = cursor.getColumnIndex("duration");

            // These constants are the same "width" and "height" columns named in the projection.
            int widthCol = cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH);
            int heightCol = cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT);

            do {
                String _id = cursor.getString(id);
                String _path = cursor.getString(path);
                String _name = cursor.getString(name);
                long _time = cursor.getLong(lastModified);
                String _mimeType = cursor.getString(mimeType);
                long _size = cursor.getLong(size);
                long _duration = cursor.getLong(duration);

                // In a do-while, continue jumps to the moveToNext() condition, so skipped rows
                // still advance the cursor.
                if (TextUtils.isEmpty(_path) || TextUtils.isEmpty(_mimeType)) continue;

                if (_path.endsWith("gif") || _mimeType.endsWith("gif")) continue;

                boolean isVideo = _mimeType.contains("video");

                // The content URI is built from the row id under the video or image collection,
                // chosen by whether the MIME type contains "video".
                Uri imageUri = ContentUris.withAppendedId(isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(_id));

                int _width = 0;
                int _height = 0;
                // Videos keep 0x0. An image is dropped only when both sides are known (positive)
                // and either side is below the minimum. If minWidth were 100, an 80x500 image
                // would be dropped, but a 0x0 one would be kept.
                if (!isVideo) {
                    _width = cursor.getInt(widthCol);
                    _height = cursor.getInt(heightCol);
                    // 跳过尺寸小于最小宽高的图片
                    if (_width > 0 && _height > 0 && (_width < Setting.minWidth || _height < Setting.minHeight)) continue;
                }

                // Either spelling anywhere in the full path excludes the row.
                if (_path.contains("ZenteTec") || _path.contains("Zentetec")) continue;
                Photo photo = new Photo(_name, imageUri, _path, _time, _width, _height, _size, _duration, _mimeType);
                // 添加第一张图片到所有图片
                if (result.isEmpty()) {
                    result.addAlbumItem(albumName, "", _path, imageUri);
                }
                // Every accepted row enters the aggregate album first, then the album for its
                // parent directory.
                if (result.getAlbumItem(albumName) != null) {
                    result.getAlbumItem(albumName).addImageItem(photo);
                    File file = new File(_path);
                    File parentFile = file.getParentFile();

                    if (parentFile != null) {
                        String fileName = parentFile.getAbsolutePath();
                        // Folder albums are keyed by IntParser.parse of the absolute directory
                        // path, while the raw path is passed alongside.
                        String newFolderName = IntParser.parse(fileName);
                        //添加不重复的相册
                        result.addAlbumItem(newFolderName, fileName, _path, imageUri);
                        //向相册里添加图片
                        if (result.getAlbumItem(newFolderName) != null) {
                            result.getAlbumItem(newFolderName).addImageItem(photo);
                        }
                    }
                }

            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }
    /**
     * Builds albums the same way as queryMediaFiles, for one page of rows. It also drops rows
     * whose file is missing or is not a regular file, and it excludes rows by parent directory
     * only.
     */
    public final Album queryPagedMediaFiles(Context context, String selection, String[] selectionArgs, String[] projection, String albumName,int page) {
        Album result = null;
        Uri queryUri  = MediaStore.Files.getContentUri("external");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            queryUri = MediaStore.Files.getContentUri("external_primary");
        } else {
            queryUri = MediaStore.Files.getContentUri("external");
        }
        // Before Android 11, LIMIT and OFFSET are appended to the sort clause. For example, page 2
        // gives "DESC LIMIT 50 OFFSET 100". From Android 11 they are passed as query arguments.
        // Unlike queryMediaFiles, rows are ordered by DATE_ADDED.
        String sortOrder = MediaStore.Files.FileColumns.DATE_ADDED + " DESC LIMIT "
                + PhotoLoader.pageSize + " OFFSET " + (page * PhotoLoader.pageSize);
        Cursor cursor;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Bundle queryArgs = new Bundle();
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
            // Sort column and direction match the sortOrder string, so both API paths return the
            // same slice.
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{MediaStore.Files.FileColumns.DATE_ADDED});
            queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
            queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, PhotoLoader.pageSize);
            // For page 3 the offset is 150, covering rows 150 to 199.
            queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, page * PhotoLoader.pageSize);
            cursor = context.getContentResolver().query(queryUri, projection, queryArgs, null);
        } else {
            cursor = context.getContentResolver()
                    .query(queryUri, projection, selection, selectionArgs, sortOrder);
        }

        // A page past the end has no rows and also yields null, so a null callback result can mean
        // the data has run out.
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            result = new Album();
            int id = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
            int path = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            int name = cursor.getColumnIndex("_display_name");
            int lastModified = cursor.getColumnIndex("date_modified");
            int mimeType = cursor.getColumnIndex("mime_type");
            int size = cursor.getColumnIndex("_size");
            int duration = cursor.getColumnIndex("duration");
            int widthCol = cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH);
            int heightCol = cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT);

            do {
                String _id = cursor.getString(id);
                String _path = cursor.getString(path);
                String _name = cursor.getString(name);
                long _time = cursor.getLong(lastModified);
                String _mimeType = cursor.getString(mimeType);
                long _size = cursor.getLong(size);
                long _duration = cursor.getLong(duration);

                // Rows skipped here still count toward the 50-row limit, so a page can hold fewer
                // than 50 photos without being the last.
                if (TextUtils.isEmpty(_path) || TextUtils.isEmpty(_mimeType)) continue;

                if (_path.endsWith("gif") || _mimeType.endsWith("gif")) continue;

                boolean isVideo = _mimeType.contains("video");

                Uri imageUri = ContentUris.withAppendedId(isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(_id));

                int _width = 0;
                int _height = 0;
                if (!isVideo) {
                    _width = cursor.getInt(widthCol);
                    _height = cursor.getInt(heightCol);
                    if (_width > 0 && _height > 0 && (_width < Setting.minWidth || _height < Setting.minHeight)) continue;
                }

                File file = new File(_path);
                // Only entries whose file currently exists as a regular file are kept.
                if (!file.exists() || !file.isFile()) continue;
                // Here only the parent directory is matched, and only the "ZenteTec" spelling.
                if (file.getParent().contains("ZenteTec")) continue;

                Photo photo = new Photo(_name, imageUri, _path, _time, _width, _height, _size, _duration, _mimeType);
                if (result.isEmpty()) {
                    result.addAlbumItem(albumName, "", _path, imageUri);
                }
                if (result.getAlbumItem(albumName) != null) {
                    result.getAlbumItem(albumName).addImageItem(photo);
                    File parentDir = new File(_path).getParentFile();
                    if (parentDir != null) {
                        String folderPath = parentDir.getAbsolutePath();
                        String folderName = IntParser.parse(folderPath);
                        // Folder albums are built only from this page's rows, so their photo
                        // counts cover the page, not the whole folder.
                        result.addAlbumItem(folderName, folderPath, _path, imageUri);
                        if (result.getAlbumItem(folderName) != null) {
                            result.getAlbumItem(folderName).addImageItem(photo);
                        }
                    }
                }

            } while (cursor.moveToNext());
        }
        // The cursor is closed after the loop on both the empty and non-empty paths before the
        // album is returned.
        cursor.close();
        return result;
    }
}
