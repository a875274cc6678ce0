/*
 * A Glide transformation that draws the source at one third of its size into a pooled ARGB_8888
 * bitmap and returns BitmapBlurUtils.blur of it with 20 and true. The scale field does not change
 * drawing; it enters only the disk cache key, equals and hashCode, so instances with different
 * scale values cache separately.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import blur.BitmapBlurUtils;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

/**
 * <p>
 * description：Downscales the image to a third and blurs it
 */
public class ScaledCenterCrop extends CenterCrop {

    private static final String ID = "app.ui.ScaledCenterCrop";

    public float scale;

    public ScaledCenterCrop(float s) {
        scale = s;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth,
                            int outHeight) {

        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Sources narrower or shorter than 3 pixels get a bitmap at least 1 pixel in each
        // dimension.
        Bitmap scaledBitmap = pool.get(Math.max(1, width / 3), Math.max(1, height / 3),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaledBitmap);
        // Scaling the canvas by a third maps the whole source onto the smaller bitmap; for
        // example, a 300x150 source is drawn into a 100x50 bitmap.
        canvas.scale(1 / 3f, 1 / 3f);
        Paint paint = new Paint();
        // Filtering smooths the downscaled pixels instead of picking single source pixels.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);
        return BitmapBlurUtils.blur(scaledBitmap, 20, true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + scale).getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ScaledCenterCrop
                && Float.compare(((ScaledCenterCrop) o).scale, scale) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * ID.hashCode() + Float.floatToIntBits(scale);
    }
}
