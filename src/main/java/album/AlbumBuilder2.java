/*
 * Scans the device media store for images and videos, drops rows that fail the Setting filters,
 * and groups the rest into albums held by the shared Album in loader: one for all kept items, one
 * for videos and one per parent folder. Each load method starts a new thread that holds this
 * object's lock while it clears or fills loader, then calls the callback on that same thread.
 * loadAlbums does a full scan, reloadAlbums clears and loads page 0, and loadAlbumsIncremental
 * appends the next page of 100 rows. stop() clears running, which ends the row loop of a query in
 * progress.
 */
package album;

import com.huantansheng.easyphotos.models.album.entity.AlbumItem;
import com.huantansheng.easyphotos.models.album.entity.Album;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.huantansheng.easyphotos.R;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import com.huantansheng.easyphotos.setting.Setting;
import com.huantansheng.easyphotos.result.Result;
import parser.IntParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumBuilder2 {
    public static final String TAG = "AlbumModel";
    /**
     * volatile is what lets the double-checked lock in getInstance publish a fully constructed
     * object to other threads.
     */
    public static volatile AlbumBuilder2 instance;
    /**
     * Filled by the query methods, which the load methods run while holding the instance lock.
     * getPhotos and getFolders read it without that lock.
     */
    public Album loader;
    /**
     * Page index for paged loads. reloadAlbums resets it to 0 and loadAlbumsIncremental
     * pre-increments it, so it holds the page most recently requested.
     */
    public int loadGeneration = 0;
    /**
     * onComplete runs on the worker thread after the lock is released, whether or not any rows
     * were added.
     */
    public interface LoadCallback {
        void onComplete();
    }

    /**
     * volatile because stop() writes it from one thread while a worker reads it in the condition
     * of each query loop. loadAlbums and reloadAlbums set it back to true.
     */
    public volatile boolean running = true;

    public static AlbumBuilder2 getInstance() {
        if (null == instance) {
            synchronized (AlbumBuilder2.class) {
                if (null == instance) {
                    instance = new AlbumBuilder2();
                }
            }
        }
        return instance;
    }

    public AlbumBuilder2() {
        loader = new Album();
    }

    public  void loadAlbums(final Context context, final LoadCallback callback) {
        // Reset before the thread starts, so an earlier stop() does not cut this load short.
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Clearing and querying inside the lock keeps two loads from interleaving rows in
                // loader. The callback runs only after the lock is released.
                synchronized (AlbumBuilder2.this) {
                    loader.clear();
                    queryAllPhotos(context);
                }
                if (callback != null) {
                    callback.onComplete();
                }
            }
        }).start();
    }

    /**
     * Picks the title of the all-items album. It uses the video title when only videos are
     * allowed, the photos-only title when videos are hidden, and the combined title otherwise.
     */
    public  String getFolderName(Context context) {
        String defaultFolderName = context.getString(
                R.string.selector_folder_all_video_photo_easy_photos);
        if (Setting.isOnlyVideo()) {
            defaultFolderName = context.getString(R.string.selector_folder_video_easy_photos);
        } else if (!Setting.showVideo) {
            defaultFolderName = context.getString(R.string.selector_folder_all_easy_photos);
        }
        return defaultFolderName;
    }
    public void loadAlbumsIncremental(final Context context, final LoadCallback callback) {
        // The generation is bumped on the caller's thread, and the worker uses the value taken at
        // the call, even if the field changes later. After
        // reloadAlbums loads page 0, the next call loads page 1 (offset 100). running is not reset
        // here, so an earlier stop() still applies.
        final int generation = ++loadGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (AlbumBuilder2.this) {
                    runPagedQuery(AlbumBuilder2.this, context, generation);
                }
                if (callback != null) {
                    callback.onComplete();
                }
            }
        }).start();
    }
    /**
     * Returns the photos list of the album at index i, which is the album's own list object rather
     * than a copy. Returns null when getAlbumItem returns null.
     */
    public List<Photo> getPhotos(int i) {

        if (loader.getAlbumItem(i) != null){
            return loader.getAlbumItem(i).photos;
        }
        return null;
    }


    /**
     * The generation is reset to 0 before the thread starts, so this always reloads from the first page
     * after clearing.
     */
    public void reloadAlbums(final Context context, final LoadCallback callback) {
        running = true;
        // Both fields are set on the caller's thread before the worker starts. The worker passes 0
        // directly and does not read the field.
        loadGeneration = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (AlbumBuilder2.this) {
                    loader.clear();
                    runPagedQuery(AlbumBuilder2.this, context, 0);
                }
                if (callback != null) {
                    callback.onComplete();
                }
            }
        }).start();
    }

    /**
     * Runs on the caller's thread and reads every matching row through one cursor. It throws
     * before querying if more photos are preselected than Setting.count allows, for example 5
     * preselected with a count of 3.
     */
    public final void queryAllPhotos(Context context) {

        if (Setting.selectedPhotos.size() > Setting.count) {
            throw new RuntimeException(
                    "AlbumBuilder: 默认勾选的图片张数不能大于设置的选择数！|默认勾选张数：" +
                            Setting.selectedPhotos.size() + "|设置的选择数：" + Setting.count
            );
        }

        Uri queryUri = MediaStore.Files.getContentUri("external");
        // From API 29 the query targets the primary external volume. One of these branches always
        // replaces the earlier assignment.
        if (Build.VERSION.SDK_INT >= 29) {
            queryUri = MediaStore.Files.getContentUri("external_primary");
        } else {
            queryUri = MediaStore.Files.getContentUri("external");
        }
        // Video-only queries pass a single argument; the second placeholder stays unbound.
        String selection = "("
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                + " OR "
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                + ")"
                + " AND "
                + MediaStore.Files.FileColumns.SIZE + ">0";
        String[] selectionArgs;
        // Column order matters: the index lookups below use these positions, with 5 and 6 for
        // width and height, 7 for size and 8 for duration.
        String[] EXTERNAL_PROJECTION = {
                MediaStore.Files.FileColumns._ID,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATE_MODIFIED,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT,
                MediaStore.MediaColumns.SIZE,
                MediaStore.Video.VideoColumns.DURATION
        };

        // With only videos allowed, one argument is bound; otherwise both images and videos are
        // matched.
        if (Setting.isOnlyVideo()) {
            selectionArgs = new String[]{
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
            };
        } else {
            selectionArgs = new String[]{
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
            };
        }

        // Rows arrive sorted by modification time, newest first. A null cursor ends the method and
        // leaves loader unchanged.
        Cursor data = context.getContentResolver().query(
                queryUri,
                EXTERNAL_PROJECTION,
                selection,
                selectionArgs,
                MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
        );

        if (data == null) return;
        try {
        // The finally block also closes the cursor on this early return, which happens when no row
        // matches.
        if (!data.moveToFirst()) return;

        // The titles and column indexes are looked up once per query, not once per row.
        String allPhotosTitle = getFolderName(context);
        String videoAlbumTitle = context.getString(R.string.selector_folder_video_easy_photos);
        int idIdx = data.getColumnIndex(EXTERNAL_PROJECTION[0]);
        int pathIdx = data.getColumnIndex(EXTERNAL_PROJECTION[1]);
        int nameIdx = data.getColumnIndex(EXTERNAL_PROJECTION[2]);
        int modifiedIdx = data.getColumnIndex(EXTERNAL_PROJECTION[3]);
        int mimeTypeIdx = data.getColumnIndex(EXTERNAL_PROJECTION[4]);
        int sizeIdx = data.getColumnIndex(EXTERNAL_PROJECTION[7]);
        int durationIdx = data.getColumnIndex(EXTERNAL_PROJECTION[8]);
        int widthIdx = data.getColumnIndex(EXTERNAL_PROJECTION[5]);
        int heightIdx = data.getColumnIndex(EXTERNAL_PROJECTION[6]);
        // Each continue below jumps to the while condition, so a skipped row still advances the
        // cursor. The loop ends when the rows run out or when running turns false.
        do {
            String id = data.getString(idIdx);
            String path = data.getString(pathIdx);
            String name = data.getString(nameIdx);
            long dateTime = data.getLong(modifiedIdx);
            String mimeType = data.getString(mimeTypeIdx);
            long size = data.getLong(sizeIdx);
            long duration = data.getLong(durationIdx);
            // Rows with no path or no MIME type are dropped before anything else reads them.
            if (TextUtils.isEmpty(path) || TextUtils.isEmpty(mimeType)) continue;

            // Any MIME type containing video counts as a video. That choice picks the Video or
            // Images content URI to which the row ID is appended.
            boolean isVideo = mimeType.contains("video");
            Uri photoUri = Uri.withAppendedPath(isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            if (Setting.isOnlyVideo() && !isVideo) continue;
            if (!Setting.filterTypes.isEmpty() && !Setting.matchesFilter(mimeType))
                continue;
            if (!Setting.showGif && (path.endsWith("gif") || mimeType.endsWith("gif")))
                continue;
            if (!Setting.showVideo && isVideo) continue;
            // A row exactly at minSize passes; only smaller rows are dropped.
            if (size < Setting.minSize) continue;
            // Both duration bounds are exclusive. With videoMinDuration 1000 and videoMaxDuration
            // 60000, a duration of 1000 is dropped and 1001 is kept.
            if (isVideo && (duration <= Setting.videoMinDuration || duration >= Setting.videoMaxDuration))
                continue;

            int width = 0;
            int height = 0;
            if (!isVideo) {
                width = data.getInt(widthIdx);
                height = data.getInt(heightIdx);
                // Dimensions reported as 0 count as unknown and pass the check, so only known
                // sizes are tested; 800x600 with minWidth 1024 is dropped. Videos skip this check
                // and keep 0x0.
                if (width > 0 && height > 0 && (width < Setting.minWidth || height < Setting.minHeight)) {
                    continue;
                }
            }

            // Paths containing either of the listed spellings are left out of every album.
            if (path.contains("ZenteTec") || path.contains("Zentetec")) {
                continue;
            }
            Photo imageFile = new Photo(name, photoUri, path, dateTime, width, height, size, duration, mimeType);
            if (!Setting.selectedPhotos.isEmpty()) {
                // Matching is by path and does not stop at the first hit. Duplicate entries in
                // selectedPhotos add the photo to Result once per match.
                for (Photo photo : Setting.selectedPhotos) {
                    if (path.equals(photo.path)) {
                        imageFile.selectedOriginal = Setting.selectedOriginal;
                        Result.addPhoto(imageFile);
                    }
                }
            }





            // The first kept row creates the all-items album from that row's path and URI; later
            // rows only add to it.
            if (loader.isEmpty()) {
                loader.addAlbumItem(allPhotosTitle, "", path, photoUri);
            }

            if (loader.getAlbumItem(allPhotosTitle) != null) {
                loader.getAlbumItem(allPhotosTitle).addImageItem(imageFile);

                // When only videos are allowed, getFolderName returns the video title, so this
                // check stops a video from going into the same album twice.
                if (Setting.showVideo && isVideo && !videoAlbumTitle.equals(allPhotosTitle)) {
                    loader.addAlbumItem(videoAlbumTitle, "", path, photoUri);
                    loader.getAlbumItem(videoAlbumTitle).addImageItem(imageFile);
                }

                // The folder album is named by IntParser.lastPathSegment of the parent's absolute
                // path, and that path is also passed as the folder path. A path with no parent
                // gets no folder album.
                File imageParentFile = new File(path).getParentFile();
                if (imageParentFile != null) {
                    String folderPath = imageParentFile.getAbsolutePath();
                    String folderName = IntParser.lastPathSegment(folderPath);
                    loader.addAlbumItem(folderName, folderPath, path, photoUri);
                    if (loader != null && loader.getAlbumItem(folderName) != null) {
                        loader.getAlbumItem(folderName).addImageItem(imageFile);
                    }
                }
            }
        } while (data.moveToNext() && running);
        } finally {
            data.close();
        }
    }
    /**
     * Loads one page of rows and appends it to loader without clearing it first. The parameter
     * hides the field of the same name, and the value passed in selects the page. It makes the
     * same preselection check as queryAllPhotos.
     */
    public final void queryPhotosPage(Context context, int loadGeneration) {
        if (Setting.selectedPhotos.size()> Setting.count) {
            throw new RuntimeException(
                    "AlbumBuilder: 默认勾选的图片张数不能大于设置的选择数！|默认勾选张数：" +
                            Setting.selectedPhotos.size() + "|设置的选择数：" + Setting.count
            );
        }

        Uri queryUri = MediaStore.Files.getContentUri("external");
        if (Build.VERSION.SDK_INT >= 29) {
            queryUri = MediaStore.Files.getContentUri("external_primary");
        } else {
            queryUri = MediaStore.Files.getContentUri("external");
        }

        // Video-only queries pass a single argument; the second placeholder stays unbound.
        String selection = "("
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                + " OR "
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                + ")"
                + " AND "
                + MediaStore.Files.FileColumns.SIZE + ">0";
        String[] selectionArgs;
        String[] EXTERNAL_PROJECTION = {
                MediaStore.Files.FileColumns._ID,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATE_MODIFIED,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT,
                MediaStore.MediaColumns.SIZE,
                MediaStore.Video.VideoColumns.DURATION
        };

        if (Setting.isOnlyVideo()) {
            selectionArgs = new String[]{
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
            };
        } else {
            selectionArgs = new String[]{
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
            };
        }

            int page = loadGeneration;
            int limit = 100;
            // For example, loadGeneration 3 gives offset 300. The limit and offset apply only on
            // API 26 and above.
            int offset = page * limit;

            Cursor data = null;
            ContentResolver resolver = context.getContentResolver();

            // Paged queries go through query bundles; older versions only load the first page.
            if (Build.VERSION.SDK_INT >= 30) {
                // From API 30 the sort order is passed as a raw SQL order clause.
                Bundle queryArgs = new Bundle();
                queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, limit);
                queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, offset);
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER,
                        MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
                data = resolver.query(queryUri, EXTERNAL_PROJECTION, queryArgs, null);
            } else if (Build.VERSION.SDK_INT >= 26) {
                // API 26 to 29 use the sort-column and sort-direction keys instead, with the same
                // newest-first order.
                Bundle queryArgs = new Bundle();
                queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, limit);
                queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, offset);
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS,
                        new String[]{MediaStore.Files.FileColumns.DATE_MODIFIED});
                queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION,
                        ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
                data = resolver.query(queryUri, EXTERNAL_PROJECTION, queryArgs, null);
            } else {
                // Pages after the first return before any query. Page 0 runs the plain query with
                // no limit or offset, so it reads every matching row.
                if (page > 0) return;
                data = resolver.query(
                        queryUri,
                        EXTERNAL_PROJECTION,
                        selection,
                        selectionArgs,
                        MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
                );
            }

        if (data == null) return;

        // An empty cursor skips the loop and goes straight to close.
        if (data.moveToFirst()) {
            String allPhotosTitle = getFolderName(context);
            String videoAlbumTitle = context.getString(R.string.selector_folder_video_easy_photos);
            int idIdx = data.getColumnIndex(EXTERNAL_PROJECTION[0]);
            int pathIdx = data.getColumnIndex(EXTERNAL_PROJECTION[1]);
            int nameIdx = data.getColumnIndex(EXTERNAL_PROJECTION[2]);
            int modifiedIdx = data.getColumnIndex(EXTERNAL_PROJECTION[3]);
            int mimeTypeIdx = data.getColumnIndex(EXTERNAL_PROJECTION[4]);
            int sizeIdx = data.getColumnIndex(EXTERNAL_PROJECTION[7]);
            int durationIdx = data.getColumnIndex(EXTERNAL_PROJECTION[8]);
            int widthIdx = data.getColumnIndex(EXTERNAL_PROJECTION[5]);
            int heightIdx = data.getColumnIndex(EXTERNAL_PROJECTION[6]);
                // Uses the same row filters and album building as queryAllPhotos, plus a check
                // that the path exists on disk as a regular file.
                do {
                    String id = data.getString(idIdx);
                    String path = data.getString(pathIdx);
                    String name = data.getString(nameIdx);
                    long dateTime = data.getLong(modifiedIdx);
                    String mimeType = data.getString(mimeTypeIdx);
                    long size = data.getLong(sizeIdx);
                    long duration = data.getLong(durationIdx);
                    if (TextUtils.isEmpty(path) || TextUtils.isEmpty(mimeType)) continue;

                    boolean isVideo = mimeType.contains("video");
                    Uri photoUri = Uri.withAppendedPath(isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                    if (Setting.isOnlyVideo() && !isVideo) continue;
                    if (!Setting.filterTypes.isEmpty() && !Setting.matchesFilter(mimeType))
                        continue;
                    if (!Setting.showGif && (path.endsWith("gif") || mimeType.endsWith("gif")))
                        continue;
                    if (!Setting.showVideo && isVideo) continue;
                    if (size < Setting.minSize) continue;
                    if (isVideo && (duration <= Setting.videoMinDuration || duration >= Setting.videoMaxDuration))
                        continue;

                    int width = 0;
                    int height = 0;
                    if (!isVideo) {
                        width = data.getInt(widthIdx);
                        height = data.getInt(heightIdx);
                        if (width > 0 && height > 0 && (width < Setting.minWidth || height < Setting.minHeight)) {
                            continue;
                        }
                    }

                    // Rows whose file is missing or is a directory are skipped. queryAllPhotos has
                    // no such check.
                    File f = new File(path);
                    if (!(f.exists() && f.isFile())) {
                        continue;
                    }

                    if (path.contains("ZenteTec") || path.contains("Zentetec")) {
                        continue;
                    }

                    Photo imageFile = new Photo(name, photoUri, path, dateTime, width, height, size, duration, mimeType);
                    if (!Setting.selectedPhotos.isEmpty()) {
                        for (Photo photo : Setting.selectedPhotos) {
                            if (path.equals(photo.path)) {
                                imageFile.selectedOriginal = Setting.selectedOriginal;
                                Result.addPhoto(imageFile);
                            }
                        }
                    }

                    if (loader.isEmpty()) {
                        loader.addAlbumItem(allPhotosTitle, "", path, photoUri);
                    }
                    if (loader.getAlbumItem(allPhotosTitle) != null) {
                        loader.getAlbumItem(allPhotosTitle).addImageItem(imageFile);

                        if (Setting.showVideo
                                && isVideo
                                && !videoAlbumTitle.equals(allPhotosTitle)) {
                            loader.addAlbumItem(videoAlbumTitle, "", path, photoUri);
                            loader.getAlbumItem(videoAlbumTitle).addImageItem(imageFile);
                        }

                        File imageParentFile = new File(path).getParentFile();
                        if (imageParentFile != null) {
                            String folderPath = imageParentFile.getAbsolutePath();
                            String folderName = IntParser.lastPathSegment(folderPath);
                            loader.addAlbumItem(folderName, folderPath, path, photoUri);
                            if (loader != null
                                    && loader.getAlbumItem(folderName) != null) {
                                loader.getAlbumItem(folderName).addImageItem(imageFile);
                            }
                        }
                    }
                } while (data.moveToNext() && running);
        }
        data.close();
    }

    /**
     * Only clears the flag. A running loop stops after its current row, and the rows already added
     * stay in loader.
     */
    public void stop() {
        running = false;
    }
    /**
     * These static forwarders take no lock. The load methods call runPagedQuery inside
     * synchronized(AlbumBuilder2.this).
     */
    public static void runQuery(AlbumBuilder2 albumBuilder2, Context context) {
        albumBuilder2.queryAllPhotos(context);
    }
    public static void runPagedQuery(AlbumBuilder2 albumBuilder2, Context context, int loadGeneration) {
        albumBuilder2.queryPhotosPage(context, loadGeneration);
    }

    /**
     * Returns loader's own list, so it shows later loads and can change while a worker thread
     * fills it.
     */
    public ArrayList<AlbumItem> getFolders() {
        return loader.albumItems;
    }

}
