// Stand-in for EasyPhotos (com.huantansheng.easyphotos.Builder.AlbumBuilder): the album request. Its options (some
// under the obfuscated names callers use) go into Setting; start hands the pick to the system's content
// picker (with the camera offered when asked) or the camera, and returns the chosen items to the callback as Photos,
// kept as the album's last selection (Result). apply() instead carries the earlier selection into
// Result for a caller that shows the album itself.
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.utils.result.HolderFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.result.Result;
import com.huantansheng.easyphotos.setting.Setting;

/**
 * Unlike EasyPhotos, which opens its own album screen, start hands the pick to the system content
 * picker or the camera, so the puzzle and clean menus are stored here but never shown.
 */
public class AlbumBuilder {
    private static final String TAG = "AlbumBuilder";
    private static final int REQUEST_PICK = 0x3a11;

    private final WeakReference<Activity> activity;
    private final WeakReference<Fragment> fragment;
    private File cameraFile;
    private Uri cameraUri;
    public boolean puzzleMenu = true;
    public boolean cleanMenu = true;

    public AlbumBuilder(Activity activity) {
        this.activity = new WeakReference<>(activity);
        this.fragment = new WeakReference<>(null);
    }

    public AlbumBuilder(Fragment fragment) {
        this.activity = new WeakReference<>(fragment.getActivity());
        this.fragment = new WeakReference<>(fragment);
    }

    public AlbumBuilder aaAAABaA(boolean value) { Setting.aaAAABaA = value; return this; }

    public AlbumBuilder AAbBbbABBA(boolean value) { Setting.AAbBbbABBA = value; return this; }

    public AlbumBuilder AAbaA(boolean value) { Setting.AAbaA = value; return this; }

    public AlbumBuilder BAaab(boolean value) { Setting.BAaab = value; return this; }

    public AlbumBuilder bBBB(int value) { Setting.bBBB = value; return this; }

    public AlbumBuilder Bbaabb(int value) { Setting.Bbaabb = value; return this; }

    /** FileProvider authority for the camera's output file. */
    public AlbumBuilder setFileProviderAuthority(String authority) { Setting.fileProviderAuthority = authority; return this; }

    /** Smallest file size (bytes) a picked item may have. */
    public AlbumBuilder setMinFileSize(long minSize) { Setting.minSize = minSize; return this; }

    /** Most items that may be picked. */
    public AlbumBuilder setCount(int count) {
        Setting.count = count;
        Setting.maxCount = count;
        return this;
    }

    /** Items chosen before. */
    public AlbumBuilder setSelectedPhotos(ArrayList<Photo> selectedPhotos) {
        Setting.selectedPhotos.clear();
        if (selectedPhotos != null) Setting.selectedPhotos.addAll(selectedPhotos);
        return this;
    }

    public AlbumBuilder setPuzzleMenu(boolean show) { puzzleMenu = show; return this; }

    public AlbumBuilder setCleanMenu(boolean show) { cleanMenu = show; return this; }

    public AlbumBuilder setVideo(boolean show) { Setting.showVideo = show; return this; }

    public AlbumBuilder setGif(boolean show) { Setting.showGif = show; return this; }

    public AlbumBuilder onlyVideo() {
        Setting.showVideo = true;
        Setting.onlyVideo = true;
        return this;
    }

    /** Offers the camera beside the album. */
    public AlbumBuilder abbbbABBBB() { Setting.showCamera = true; return this; }

    /** Whether the result is marked as original. */
    public AlbumBuilder BbabABab(boolean selectedOriginal) { Setting.selectedOriginal = selectedOriginal; return this; }

    /** Starts the pick; the result goes to callback. */
    public void start(SelectCallback callback) {
        Activity act = activity.get();
        if (act == null) return;
        Intent intent = buildIntent(act);
        if (intent == null) {
            if (callback != null) callback.onCancel();
            return;
        }
        Fragment frag = fragment.get();
        HolderFragment holder;
        if (frag != null) {
            holder = HolderFragment.of(frag.getChildFragmentManager());
        } else if (act instanceof FragmentActivity) {
            holder = HolderFragment.of(((FragmentActivity) act).getSupportFragmentManager());
        } else {
            // The pick still starts here, but the callback is dropped, and the result only reaches
            // the activity's onActivityResult.
            Log.w(TAG, "no FragmentActivity: the result goes to onActivityResult(" + REQUEST_PICK + ")");
            act.startActivityForResult(intent, REQUEST_PICK);
            return;
        }
        final Context context = act.getApplicationContext();
        holder.startForResult(intent, REQUEST_PICK, (resultCode, data) -> {
            if (callback == null) return;
            if (resultCode != Activity.RESULT_OK) {
                callback.onCancel();
                return;
            }
            ArrayList<Photo> picked = collect(context, data);
            // the album keeps its last selection (Result) after handing it out
            Result.clear();
            for (Photo photo : picked) Result.addPhoto(photo);
            callback.onPhotosPicked(picked, Setting.selectedOriginal);
        });
    }

    /** Starts the pick; the result goes to onActivityResult with requestCode. */
    @SuppressWarnings("deprecation")
    public void start(int requestCode) {
        // The result Intent is the picker's own, holding uris rather than the Photo list that
        // EasyPhotos returns in its result extras.
        Activity act = activity.get();
        if (act == null) return;
        Intent intent = buildIntent(act);
        if (intent == null) return;
        Fragment frag = fragment.get();
        if (frag != null) frag.startActivityForResult(intent, requestCode);
        else act.startActivityForResult(intent, requestCode);
    }

    /** Starts the selection from the photos given to setSelectedPhotos. */
    public void apply() {
        ArrayList<Photo> selected = new ArrayList<>(Setting.selectedPhotos);
        Result.clear();
        for (Photo photo : selected) {
            if (Result.count() < Setting.maxCount) Result.addPhoto(photo);
        }
    }

    private Intent buildIntent(Context context) {
        if (Setting.cameraOnly) return cameraIntent(context);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        if (Setting.onlyVideo) {
            pick.setType("video/*");
        } else if (Setting.showVideo) {
            pick.setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            pick.setType("image/*");
        }
        if (Setting.count > 1) pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        if (Setting.showCamera) {
            Intent camera = cameraIntent(context);
            if (camera != null) {
                Intent chooser = Intent.createChooser(pick, null);
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
                return chooser;
            }
        }
        return pick;
    }

    /** Camera capture into a new file shared through the FileProvider; null without an authority. */
    private Intent cameraIntent(Context context) {
        if (Setting.fileProviderAuthority == null) return null;
        File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = context.getCacheDir();
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            cameraUri = FileProvider.getUriForFile(context, Setting.fileProviderAuthority, file);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "no FileProvider for " + Setting.fileProviderAuthority, e);
            return null;
        }
        cameraFile = file;
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    private ArrayList<Photo> collect(Context context, Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        ArrayList<Photo> photos = new ArrayList<>();
        if (uris.isEmpty() && cameraFile != null && cameraFile.length() > 0) {
            Photo photo = toPhoto(context, Uri.fromFile(cameraFile));
            photo.uri = cameraUri;
            photos.add(photo);
        }
        for (Uri uri : uris) {
            // The system picker cannot enforce the count or minimum size, so extra or too-small
            // items are dropped after picking, whereas EasyPhotos's album limits the choice on
            // screen.
            if (photos.size() >= Math.max(Setting.count, 1)) break;
            Photo photo = toPhoto(context, uri);
            if (photo.size < Setting.minSize) continue;
            photos.add(photo);
        }
        for (Photo photo : photos) {
            photo.selected = true;
            photo.selectedOriginal = Setting.selectedOriginal;
        }
        return photos;
    }

    /** Reads name, size, time, path (copied into the cache when the provider has no readable file), type and size. */
    private static Photo toPhoto(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        String name = null;
        String path = null;
        long size = -1;
        long time = System.currentTimeMillis() / 1000;
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            path = file.getAbsolutePath();
            name = file.getName();
            size = file.length();
            time = file.lastModified() / 1000;
        } else {
            try (Cursor c = resolver.query(uri, null, null, null, null)) {
                if (c != null && c.moveToFirst()) {
                    int i = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (i >= 0) name = c.getString(i);
                    i = c.getColumnIndex(OpenableColumns.SIZE);
                    if (i >= 0 && !c.isNull(i)) size = c.getLong(i);
                    i = c.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (i >= 0) path = c.getString(i);
                    i = c.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED);
                    if (i >= 0 && !c.isNull(i)) time = c.getLong(i);
                }
            } catch (RuntimeException e) {
                Log.w(TAG, "query " + uri, e);
            }
        }
        if (name == null) name = uri.getLastPathSegment();
        if (path == null || !new File(path).canRead()) path = copyToCache(context, uri, name);
        if (size < 0 && path != null) size = new File(path).length();
        String type = resolver.getType(uri);
        if (type == null && name != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(name));
        }
        if (type == null) type = "image/*";
        int width = 0;
        int height = 0;
        long duration = 0;
        if (path != null && type.startsWith("video")) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                width = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                height = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            } catch (RuntimeException e) {
                Log.w(TAG, "metadata " + path, e);
            } finally {
                try { retriever.release(); } catch (Exception ignored) { }
            }
        } else if (path != null) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            width = bounds.outWidth;
            height = bounds.outHeight;
        }
        return new Photo(name, uri, path, time, width, height, size, duration, type);
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String copyToCache(Context context, Uri uri, String name) {
        File dir = new File(context.getCacheDir(), "easyphotos");
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "_" + (name == null ? "picked" : name.replace('/', '_')));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) os.write(buffer, 0, n);
            return out.getAbsolutePath();
        } catch (Exception e) {
            Log.w(TAG, "copy " + uri, e);
            return null;
        }
    }
}
