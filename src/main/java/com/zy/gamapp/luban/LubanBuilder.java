/*
 * Compresses a list of image files, either on the caller's thread (get) or on a shared background
 * thread (launch). Both paths run compress per file. Missing files fail, and small or
 * filter-refused images come back as the same File. The rest are decoded with a power-of-two
 * sample size, turned upright from their EXIF orientation and written as JPEG at quality 60 into
 * the target folder or the app cache. Settings are plain fields set by the chained methods and
 * read when each compression runs.
 */
package com.zy.gamapp.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Image compression before upload: each image is decoded at a sample size chosen from its longer
 * side and written again as a JPEG into the target folder. Images under the ignore size, and those
 * the filter refuses, are handed back unchanged.
 */
public final class LubanBuilder {
    /**
     * One thread is shared by every builder, so images from all launch calls are compressed one at
     * a time, in the order they were queued.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final int QUALITY = 60;

    private final Context context;
    private final List<File> files = new ArrayList<>();
    private int ignoreKb = 100;
    private String targetDir;
    private CompressFilter filter;
    private CompressListener listener;

    private LubanBuilder(Context context) {
        // Prefers the application context, so tasks waiting on the shared executor keep no
        // screen's context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static LubanBuilder with(Context context) {
        return new LubanBuilder(context);
    }

    public LubanBuilder loadFile(File file) {
        files.add(file);
        return this;
    }

    public LubanBuilder loadFiles(List<File> list) {
        files.addAll(list);
        return this;
    }

    /** Images of at most this many kilobytes are not compressed. */
    public LubanBuilder ignoreBy(int kb) {
        this.ignoreKb = kb;
        return this;
    }

    public LubanBuilder setTargetDir(String dir) {
        this.targetDir = dir;
        return this;
    }

    public LubanBuilder filter(CompressFilter filter) {
        this.filter = filter;
        return this;
    }

    public LubanBuilder setCompressListener(CompressListener listener) {
        this.listener = listener;
        return this;
    }

    /** Compresses on a background thread; the listener hears of each image on the main thread. */
    public void launch() {
        Handler main = new Handler(Looper.getMainLooper());
        // Iterates a copy, so files added after launch are not queued. The listener and other
        // settings, though, are read when each task runs.
        for (File file : new ArrayList<>(files)) {
            EXECUTOR.execute(() -> {
                if (listener != null) {
                    // onStart is posted for each image, not once per launch, and is followed by
                    // onSuccess or onError for that same file.
                    main.post(listener::onStart);
                }
                try {
                    File result = compress(file);
                    if (listener != null) {
                        main.post(() -> listener.onSuccess(result));
                    }
                } catch (IOException | RuntimeException e) {
                    if (listener != null) {
                        main.post(() -> listener.onError(e));
                    }
                }
            });
        }
    }

    /** Compresses on the calling thread and returns the results in the order the images came. */
    public List<File> get() throws IOException {
        List<File> results = new ArrayList<>();
        // The first failing image throws out of get, and the results for earlier images are lost.
        for (File file : files) {
            results.add(compress(file));
        }
        return results;
    }

    private File compress(File source) throws IOException {
        if (source == null || !source.exists()) {
            throw new IOException("no such image: " + source);
        }
        // 1024L keeps the byte limit in long arithmetic. With the default of 100, a 102400-byte
        // file is returned unchanged and a 102401-byte one is compressed.
        if ((filter != null && !filter.apply(source.getAbsolutePath())) || source.length() <= ignoreKb * 1024L) {
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        // With inJustDecodeBounds only the size is read. A non-positive size means the file could
        // not be read as an image, so it is handed back unchanged instead of failing.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        int degrees = rotation(source);
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap may return the input itself, so the old bitmap is recycled only when a
            // new one came back, which keeps the bitmap still in use alive.
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }
        File dir = new File(targetDir != null ? targetDir : context.getCacheDir().getAbsolutePath());
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        // The time plus a random UUID keeps names distinct, even for two images written in the
        // same millisecond.
        File out = new File(dir, System.currentTimeMillis() + "_" + UUID.randomUUID() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
        } finally {
            // The bitmap is recycled even when opening or writing the file fails, and the
            // exception still propagates.
            bitmap.recycle();
        }
        return out;
    }

    private static int rotation(File source) {
        int orientation;
        try {
            orientation = new ExifInterface(source.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            // Unreadable EXIF counts as upright, and mirrored or transposed orientations also fall
            // to 0 below.
            return 0;
        }
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /** Halves the image until its longer side is at most 1280 pixels. */
    static int sampleSize(int width, int height) {
        int longSide = Math.max(width, height);
        int size = 1;
        // For example, 4000x3000 has a long side of 4000. Both 4000/1 and 4000/2 exceed 1280, but
        // 4000/4 = 1000 does not, so 4 is returned. A long side of 1280 or less gives 1.
        while (longSide / size > 1280) {
            size *= 2;
        }
        return size;
    }
}
