/*
 * Wraps the EasyPhotos album and camera pickers, Glide image loading and uCrop cropping behind a
 * lazily created singleton. Every createAlbum call gets its ImageEngine from getImageLoader, which
 * also writes it into the static Setting.imageEngine, and the engine's three load methods all
 * route to loadImage. The picker methods differ only in builder options and hand the selection to
 * a SelectCallback. The crop methods first pick or capture one image, then build a destination
 * path under the cache directory and launch uCrop on it. saveBitmap obtains storage permission
 * before saveBitmapToFile writes into FileUtils2's app directory.
 */
package app.album;

import com.huantansheng.easyphotos.engine.ImageEngine;

import app.download.BitmapSaveCallback;

import com.huantansheng.easyphotos.callback.SelectCallback;

import com.huantansheng.easyphotos.setting.Setting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.EasyPhotos;

import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.zy.gamapp.R;
import com.zy.gamapp.utils.PermissionUtils2;

import java.io.File;
import java.util.ArrayList;

public class ImagePicker {

    // Lazily created singleton with double-checked locking
    public volatile static ImagePicker instance;

    /**
     * Uses double-checked locking: the unsynchronized check keeps later calls lock-free, and the
     * volatile field makes the fully built instance visible to other threads. The constructor is
     * public, so instances made with new are separate from this one.
     */
    public static ImagePicker getInstance() {
        if (instance == null) {
            synchronized (ImagePicker.class) {
                if (instance == null) {
                    instance = new ImagePicker();
                }
            }
        }
        return instance;
    }

    /**
     * Each new instance builds its own crop Uri and its own image loader. The two steps do not
     * depend on each other.
     */
    public ImagePicker() {
        initCropUri();
        initImageLoader();
    }

    public final void initCropUri() {
        try {
            // Points at photo_crop.jpg in the external storage root, the same file name that
            // getCropFilePath and deleteCropFile use. A failure is only logged and leaves cropUri
            // null.
            cropUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory() + "/photo_crop.jpg");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Thumbnails, placeholders and full loads all go through loadImage, so they share one Glide
     * configuration. getCacheBitmap always returns null here.
     */
    public final void initImageLoader() {
        imageLoader = new ImageEngine() {
            @Override
            public void loadPhoto(@NonNull Context context, @NonNull Uri resUri, @NonNull ImageView imageView) {
                loadImage(context, resUri, imageView);
            }

            @Override
            public void loadGifAsBitmap(@NonNull Context context, @NonNull Uri resUri, @NonNull ImageView imageView) {
                loadImage(context, resUri, imageView);
            }

            @Override
            public void loadGif(@NonNull Context context, @NonNull Uri resUri, @NonNull ImageView imageView) {
                loadImage(context, resUri, imageView);
            }

            @Override
            public Bitmap getCacheBitmap(@NonNull Context context, @NonNull Uri resUri, int width, int height) {
                return null;
            }
        };
    }

    public void broadcastMediaScan(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.parse("file://" + new File(path));
        intent.setData(contentUri);
        context.sendBroadcast(intent);
    }

    public void refreshMedia(Context context, String path) {
        EasyPhotos.notifyMedia(context, path);
    }

    // Default location of the cropped file
    public Uri cropUri;
    // Image loader handed to the album picker
    public ImageEngine imageLoader;

    public static final int REQUEST_CODE_PICK = 8888;
    /**
     * openCameraCapture passes this code to the album builder's start.
     */
    public static final int REQUEST_CODE_CAMERA = 17;
    /**
     * openCamera passes this code to the camera builder's start.
     */
    public static final int REQUEST_CODE_CROP_ASPECT = 18;
    // Appended to the package name to form the FileProvider authority
    public static final String FILE_PROVIDER_SUFFIX = ".fileprovider";

    /**
     * Saves a bitmap locally, requesting the storage permission first where needed.
     *
     * @param activity FragmentActivity
     * @param bitmap   Bitmap
     */
    @SuppressLint("WrongConstant")
    public void saveBitmap(FragmentActivity activity, Bitmap bitmap, BitmapSaveCallback callback) {
        // From API 23 the write permission is checked at runtime. Below 23 the manifest grant is
        // enough, so the bitmap is saved at once.
        if (Build.VERSION.SDK_INT >= 23) {
            if (activity.checkSelfPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED) {
                saveBitmapToFile(activity, bitmap, callback);
            } else {
                // When the permission is missing, saving waits for PermissionUtils2's result.
                // Success saves the bitmap, while failure does nothing, so callback is never
                // called in that case.
                PermissionUtils2.requestWithRequestCallback(
                        activity,
                        new PermissionUtils2.RequestPermissionCallback() {

                            @Override
                            public void onRequestSuccess() {
                                saveBitmapToFile(activity, bitmap, callback);
                            }

                            @Override
                            public void onRequestFail() {

                            }
                        },
                        PermissionUtils2.LEGACY_STORAGE_PERMISSIONS
                );
            }

        } else {
            saveBitmapToFile(activity, bitmap, callback);
        }
    }

    public final void saveBitmapToFile(Activity activity, Bitmap bitmap, BitmapSaveCallback callback) {
        // Does no permission check of its own; saveBitmap is the entry point that secures write
        // access first. The target folder is FileUtils2.getAppDirectory, so its location changes
        // with the API level.
        EasyPhotos.saveBitmapToDir(
                activity,
                new File(FileUtils2.getAppDirectory()).getPath(),
                "Kestrel",
                bitmap,
                true,
                callback
        );
    }

    public String getCropFilePath() {
        return FileUtils2.getSdCardRoot() + "/photo_crop.jpg";
    }

    public static void loadImage(Context context, Uri resUri, ImageView imageView) {
        if (context != null) {
            // A null context skips loading silently and leaves the ImageView unchanged. Loading
            // and failure show the same drawable. RGB_565 uses 2 bytes per pixel against 4 for
            // ARGB_8888. DiskCacheStrategy.ALL keeps both the original and the resized data on
            // disk.
            Glide.with(context)
                    .load(resUri)
                    .placeholder(R.drawable.img_load_image)
                    .error(R.drawable.img_load_image)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }

    public void deleteCropFile() {
        try {
            File file = new File(getCropFilePath());
            // A missing file is not an error: delete just returns false, and that result is
            // ignored.
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setImageDataAndType(Intent intent, Uri uri) {
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setDataAndType(uri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.setDataAndType(uri, "image/*");
        }
    }

    /**
     * Passes true as createAlbum's second argument, the slot that pickImages fills from
     * showCamera. setCount(1) limits the selection to one image, and the other option values are
     * fixed here.
     */
    public void pickSingleImage(
            Activity activity,
            SelectCallback callback
    ) {
        // glide engine
        EasyPhotos.createAlbum(activity, true, getImageLoader())
                .aaAAABaA(false)
                .AAbBbbABBA(true)
                .AAbaA(false)
                .BAaab(false)
                .setFileProviderAuthority(activity.getPackageName() + FILE_PROVIDER_SUFFIX)
                .bBBB(3)
                .Bbaabb(120)
                .setMinFileSize(1L)
                .setCount(1)
                .start(callback);
    }

    /**
     * Uses the same chain as pickSingleImage except for bBBB(5) and Bbaabb(16). setCount is also 1
     * here.
     */
    public void pickMultipleImages(
            Activity activity,
            SelectCallback callback
    ) {
        // glide engine
        EasyPhotos.createAlbum(activity, true, getImageLoader())
                .aaAAABaA(false)
                .AAbBbbABBA(true)
                .AAbaA(false)
                .BAaab(false)
                .setFileProviderAuthority(activity.getPackageName() + FILE_PROVIDER_SUFFIX)
                .bBBB(5)
                .Bbaabb(16)
                .setMinFileSize(1L)
                .setCount(1)
                .start(callback);
    }

    public void pickMultipleImagesWithoutCamera(
            Activity activity,
            SelectCallback callback
    ) {
        // Uses the same options as pickMultipleImages, but passes false in the camera slot and
        // allows up to four images through setCount(4).
        EasyPhotos.createAlbum(activity, false, getImageLoader())
                .aaAAABaA(false)
                .AAbBbbABBA(true)
                .AAbaA(false)
                .BAaab(false)
                .setFileProviderAuthority(activity.getPackageName() + FILE_PROVIDER_SUFFIX)
                .bBBB(5)
                .Bbaabb(16)
                .setMinFileSize(1L)
                .setCount(4)
                .start(callback);
    }

    public void pickImages(
            Activity activity,
            boolean showCamera,
            SelectCallback callback
    ) {
        // Fixes only the shared AAbaA and BAaab settings and the provider authority. Every other
        // option keeps the builder's default, and showCamera is passed through as given.
        EasyPhotos.createAlbum(activity, showCamera, getImageLoader())
                .AAbaA(false)
                .BAaab(false)
                .setFileProviderAuthority(activity.getPackageName() + FILE_PROVIDER_SUFFIX)
                .start(callback);
    }

    public void pickSelectedImages(
            Activity activity,
            ArrayList<Photo> selectedList,
            int maxPickSize,
            SelectCallback callback
    ) {
        // A null selection is replaced with an empty list so setSelectedPhotos always receives a
        // list. maxPickSize goes to setCount.
        if (selectedList == null) {
            selectedList = new ArrayList<>();
        }
        EasyPhotos.createAlbum(activity, false, getImageLoader())
                .aaAAABaA(false)
                .AAbaA(false)
                .BAaab(false)
                .setFileProviderAuthority(activity.getPackageName() + FILE_PROVIDER_SUFFIX)
                .setCount(maxPickSize)
                .setSelectedPhotos(selectedList)
                .start(callback);
    }

    /**
     * Differs from pickImageWithMax only in aaAAABaA(true). The camera slot is false, and
     * maxPickSize goes to setCount.
     */
    public void pickImageWithLimit(
            Activity activity,
            int maxPickSize,
            SelectCallback callback
    ) {
        // glide engine
        EasyPhotos.createAlbum(activity, false, getImageLoader())
                .aaAAABaA(true)
                .AAbaA(false)
                .BAaab(false)
                .setFileProviderAuthority(activity.getPackageName() + FILE_PROVIDER_SUFFIX)
                .setCount(maxPickSize)
                .start(callback);
    }

    /**
     * Opens the album with the camera entry enabled.
     *
     * @param activity Activity
     */
    public final void pickImageWithCameraGallery(
            Activity activity,
            SelectCallback callback
    ) {
        // Passes false in the slot that pickImages fills from showCamera, and adds abbbbABBBB()
        // with bBBB(1) and Bbaabb(11). No setCount is applied, so the builder's default count
        // holds.
        EasyPhotos.createAlbum(activity, false, getImageLoader())
                .aaAAABaA(false)
                .AAbBbbABBA(true)
                .AAbaA(false)
                .BAaab(false)
                .setFileProviderAuthority(activity.getPackageName() + FILE_PROVIDER_SUFFIX)
                .abbbbABBBB()
                .bBBB(1)
                .Bbaabb(11)
                .start(callback);
    }

    public void pickImageWithCamera(
            Activity activity,
            SelectCallback callback
    ) {
        // Uses the same chain as pickImageWithCameraGallery, but with true in the camera slot and
        // with bBBB(5) and Bbaabb(16).
        EasyPhotos.createAlbum(activity, true, getImageLoader())
                .aaAAABaA(false)
                .AAbBbbABBA(true)
                .AAbaA(false)
                .BAaab(false)
                .setFileProviderAuthority(activity.getPackageName() + FILE_PROVIDER_SUFFIX)
                .abbbbABBBB()
                .bBBB(5)
                .Bbaabb(16)
                .start(callback);
    }

    /**
     * Picks images from the album.
     *
     * @param activity Activity
     */
    public void pickAlbumImage(
            Activity activity,
            SelectCallback callback
    ) {
        // The only entry point that calls AAbBbbABBA(false), here paired with aaAAABaA(true). Like
        // pickSingleImage, it caps the selection at one image and applies setMinFileSize(1L).
        EasyPhotos.createAlbum(activity, false, getImageLoader())
                .aaAAABaA(true)
                .AAbBbbABBA(false)
                .AAbaA(false)
                .BAaab(false)
                .setFileProviderAuthority(activity.getPackageName() + FILE_PROVIDER_SUFFIX)
                .setMinFileSize(1L)
                .setCount(1)
                .start(callback);
    }

    /**
     * @param activity Activity
     */
    public void pickImageWithCrop(
            Activity activity,
            SelectCallback callback
    ) {
        // Identical to pickImageWithCameraGallery except for bBBB(8) and Bbaabb(15). It only opens
        // the album; cropping is done by cropImageWithActivity and the other crop methods.
        EasyPhotos.createAlbum(activity, false, getImageLoader())
                .aaAAABaA(false)
                .AAbBbbABBA(true)
                .AAbaA(false)
                .BAaab(false)
                .setFileProviderAuthority(activity.getPackageName() + FILE_PROVIDER_SUFFIX)
                .abbbbABBBB()
                .bBBB(8)
                .Bbaabb(15)
                .start(callback);
    }

    /**
     * Picks one image and opens it in uCrop.
     *
     * @param activity Activity
     */
    public void cropImageWithActivity(Activity activity, int cropX, int cropY, int desiredWidth, int desiredHeight) {
        // pickImageInternal(true, ...) opens the album. Only after the user picks does the
        // callback build the destination and start uCrop, so this method returns before any
        // cropping happens.
        pickImageInternal(true, activity, new SelectCallback() {
            @Override
            public void onPhotosPicked(ArrayList<Photo> resultPhotos, boolean isOrigin) {
                // An empty result returns without starting uCrop. Otherwise only the first photo
                // is cropped.
                if (resultPhotos.isEmpty()){
                    return;
                }
                String filePath = resultPhotos.get(0).path;
                // lastIndexOf finds the last dot, so only the extension is removed. "img.v2.jpg"
                // becomes "img.v2", and dots in directory names are kept.
                if (filePath.contains(".jpg") || filePath.contains(".png")) {
                    filePath = filePath.substring(0, filePath.lastIndexOf("."));
                }

                // filePath stays a path, so File(cacheDir, filePath) nests it below the cache
                // directory. "/storage/a/img" becomes <cache>/storage/a/img_crop.jpg; uCrop does not
                // make those subdirectories, so they are made here.
                new File(activity.getCacheDir(), filePath).getParentFile().mkdirs();
                Uri destinationUri = Uri.fromFile(new File(activity.getCacheDir(), filePath + "_crop.jpg"));
                UCrop.Options options = new UCrop.Options();
                options.setAllowedGestures(
                        UCropActivity.SCALE,
                        UCropActivity.ROTATE,
                        UCropActivity.ALL
                );
                // colorWhite comes from a different module's R class than the other colours, so
                // both classes must define the names used here.
                options.setToolbarColor(ContextCompat.getColor(activity, R.color.black_font_color));
                options.setStatusBarColor(ContextCompat.getColor(activity, R.color.black_font_color));
                options.setToolbarWidgetColor(ContextCompat.getColor(activity, com.zentetec.map.R.color.colorWhite));
                options.setActiveWidgetColor(ContextCompat.getColor(activity, R.color.text_main));

                // withAspectRatio fixes the crop frame at cropX:cropY, so 16 and 9 give a 16:9
                // frame. withMaxResultSize caps the saved image at desiredWidth by desiredHeight.
                // start(activity) returns the result to the activity's onActivityResult under
                // UCrop.REQUEST_CROP.
                UCrop.of(resultPhotos.get(0).uri, destinationUri)
                        .withAspectRatio(cropX, cropY)
                        .withMaxResultSize(desiredWidth, desiredHeight)
                        .withOptions(options)
                        .start(activity);

            }
        });
    }

    /**
     * Picks one image and opens it in uCrop, delivering the result to the given launcher.
     *
     * @param requestLauncher ActivityResultLauncher<Intent>
     */
    public void cropImageWithLauncher(Activity activity, ActivityResultLauncher<Intent> requestLauncher, int cropX, int cropY, int desiredWidth, int desiredHeight) {
        // Uses the same pick, destination and options as cropImageWithActivity. The difference is
        // that the uCrop intent goes to requestLauncher, so the result arrives in the launcher's
        // registered callback instead of onActivityResult.
        pickImageInternal(true, activity, new SelectCallback() {
            @Override
            public void onPhotosPicked(ArrayList<Photo> resultPhotos, boolean isOrigin) {
                if (resultPhotos.isEmpty()){
                    return;
                }
                String filePath = resultPhotos.get(0).path;
                // Trimming is case-sensitive and limited to .jpg and .png. For example,
                // "a/img.jpeg" keeps its extension and becomes a/img.jpeg_crop.jpg.
                if (filePath.contains(".jpg") || filePath.contains(".png")) {
                    filePath = filePath.substring(0, filePath.lastIndexOf("."));
                }

                new File(activity.getCacheDir(), filePath).getParentFile().mkdirs();
                Uri destinationUri = Uri.fromFile(new File(activity.getCacheDir(), filePath + "_crop.jpg"));
                UCrop.Options options = new UCrop.Options();
                options.setAllowedGestures(
                        UCropActivity.SCALE,
                        UCropActivity.ROTATE,
                        UCropActivity.ALL
                );
                options.setToolbarColor(ContextCompat.getColor(activity, R.color.black_font_color));
                options.setStatusBarColor(ContextCompat.getColor(activity, R.color.black_font_color));
                options.setToolbarWidgetColor(ContextCompat.getColor(activity, com.zentetec.map.R.color.colorWhite));
                options.setActiveWidgetColor(ContextCompat.getColor(activity, R.color.text_main));

                // requestLauncher must already be registered when this callback runs.
                // getIntent(activity) only builds the intent; the launch call is what starts
                // uCrop.
                requestLauncher.launch(UCrop.of(resultPhotos.get(0).uri, destinationUri)
                        .withAspectRatio(cropX, cropY)
                        .withMaxResultSize(desiredWidth, desiredHeight)
                        .withOptions(options)
                        .getIntent(activity));
            }
        });
    }

    /**
     * Takes a photo with the camera and opens it in uCrop.
     *
     * @param activity Activity
     */
    public void cropImageWithOptions(Activity activity, int cropX, int cropY, int desiredWidth, int desiredHeight) {
        // glide engine
        pickImageDefault(activity, new SelectCallback() {
            @Override
            public void onPhotosPicked(ArrayList<Photo> resultPhotos, boolean isOrigin) {
                // Runs after the camera capture from pickImageDefault, not after an album pick. An
                // empty result starts nothing.
                if (resultPhotos.isEmpty()){
                    return;
                }
                String filePath = resultPhotos.get(0).path;
                if (filePath.contains(".jpg") || filePath.contains(".png")) {
                    filePath = filePath.substring(0, filePath.lastIndexOf("."));
                }
                // Where the cropped image is saved
                new File(activity.getCacheDir(), filePath).getParentFile().mkdirs();
                // This suffix has no underscore, so "/storage/a/img.jpg" becomes
                // <cache>/storage/a/imgcrop.jpg. The other crop methods use the name _crop.jpg
                // instead.
                Uri destinationUri = Uri.fromFile(new File(activity.getCacheDir(), filePath + "crop.jpg"));
                UCrop.Options options = new UCrop.Options();
                options.setAllowedGestures(
                        UCropActivity.SCALE,
                        UCropActivity.ROTATE,
                        UCropActivity.ALL
                );
                // Only the toolbar and status bar colours are set, both to colorAccent. The
                // toolbar widget and active widget colours keep uCrop's defaults.
                options.setToolbarColor(ContextCompat.getColor(activity, R.color.colorAccent));
                options.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorAccent));

                UCrop.of(resultPhotos.get(0).uri, destinationUri)
                        .withAspectRatio(cropX, cropY)
                        .withMaxResultSize(desiredWidth, desiredHeight)
                        .withOptions(options)
                        .start(activity);
            }
        });
    }

    public void pickImageDelegate(
            Activity activity,
            int maxPickSize,
            SelectCallback callback
    ) {
        // Forwards its arguments unchanged; pickImageWithMax holds the actual builder options.
        pickImageWithMax(activity, maxPickSize, callback);
    }

    public final void pickImageWithMax(
            Activity activity,
            int maxPickSize,
            SelectCallback callback
    ) {
        // The camera slot is false, and maxPickSize goes to setCount. Unlike pickSingleImage, no
        // minimum file size is set.
        EasyPhotos.createAlbum(activity, false, getImageLoader())
                .aaAAABaA(false)
                .AAbaA(false)
                .BAaab(false)
                .setFileProviderAuthority(activity.getPackageName() + FILE_PROVIDER_SUFFIX)
                .setCount(maxPickSize)
                .start(callback);
    }

    /**
     * Opens the camera only.
     */
    public void pickImageDefault(Activity activity, 
            SelectCallback callback
    ) {
        // A null activity returns silently without calling callback.
        if (activity == null) {
            return;
        }
        // Opens the camera directly through createCamera, with no album and no image engine. The
        // authority uses AppUtils.getAppPackageName, which gives the same package as
        // activity.getPackageName in the other methods.
        EasyPhotos.createCamera(activity)
                .setFileProviderAuthority(AppUtils.getAppPackageName() + FILE_PROVIDER_SUFFIX)
                .start(callback);
    }

    public void pickImageFromFragmentInternal(boolean isOrigin, Fragment fragment, 
            SelectCallback callback
    ) {
        // Works like pickImageInternal but for a fragment. A null fragment returns silently, and
        // isOrigin is applied through BbabABab after the shared options.
        if (fragment == null) {
            return;
        }
        AlbumBuilder builder = EasyPhotos.createAlbum(fragment, false, getImageLoader())
                .AAbaA(false)
                .BAaab(false)
                .setFileProviderAuthority(AppUtils.getAppPackageName() + FILE_PROVIDER_SUFFIX);
        builder.BbabABab(isOrigin);
        builder.start(callback);
    }

    public void pickImageFromFragment(
            Fragment fragment,
            int maxPickSize,
            SelectCallback callback
    ) {
        // requireContext throws IllegalStateException when the fragment is not attached, so call
        // this only while the fragment is attached.
        EasyPhotos.createAlbum(fragment, false, getImageLoader())
                .aaAAABaA(false)
                .AAbaA(false)
                .BAaab(false)
                .setFileProviderAuthority(fragment.requireContext().getPackageName() + FILE_PROVIDER_SUFFIX)
                .setCount(maxPickSize)
                .start(callback);
    }

    public void pickImageInternal(
            boolean isOrigin,
            Activity activity,
            SelectCallback callback
    ) {
        // A null activity returns without calling callback. The builder is kept in a local
        // variable so that BbabABab(isOrigin) can be applied before start. The crop methods call
        // this with isOrigin set to true.
        if (activity == null) {
            return;
        }
        AlbumBuilder builder = EasyPhotos.createAlbum(activity, false, getImageLoader())
                .AAbaA(false)
                .BAaab(false)
                .setFileProviderAuthority(AppUtils.getAppPackageName() + FILE_PROVIDER_SUFFIX);
        builder.BbabABab(isOrigin);
        builder.start(callback);
    }

    public void openCameraCapture(Activity activity) {
        // Starts with REQUEST_CODE_CAMERA instead of a SelectCallback, so no callback receives the
        // selection here; the caller has to match the code itself.
        EasyPhotos.createAlbum(activity, false, getImageLoader())
                .AAbaA(false)
                .BAaab(false)
                .setFileProviderAuthority(activity.getPackageName() + FILE_PROVIDER_SUFFIX)
                .start(REQUEST_CODE_CAMERA);
    }

    public void openCamera(Activity activity) {
        // Opens only the camera, like pickImageDefault, but starts with REQUEST_CODE_CROP_ASPECT
        // instead of a callback and does not check activity for null.
        EasyPhotos.createCamera(activity)
                .setFileProviderAuthority(activity.getPackageName() + FILE_PROVIDER_SUFFIX)
                .start(REQUEST_CODE_CROP_ASPECT);
    }

    /**
     * Returns the image loader, also publishing it to the picker settings.
     * Loading is done with Glide.
     */
    public final ImageEngine getImageLoader() {
        // Rebuilds the loader if it was cleared. The static Setting field is overwritten on
        // every call, so the most recently used loader is the one the picker sees.
        if (imageLoader == null) {
            initImageLoader();
        }
        Setting.imageEngine = imageLoader;
        return imageLoader;
    }

}
