/*
 * A Glide transformation that draws the source scaled down into a pooled bitmap, then blurs that
 * smaller bitmap. equals, hashCode and the disk cache key are all built from radius and sampling,
 * so Glide keeps a separate cached result for each pair.
 */
package transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import blur.BitmapBlurUtils;

/**
 * Chat background from a photo: the image is shrunk by the sampling factor and then blurred with
 * the given radius.
 */
public class BackgroundBitmapTransformation extends BitmapTransformation {
    private final int radius;
    private final int sampling;

    public BackgroundBitmapTransformation(int radius, int sampling) {
        this.radius = radius;
        // Clamped to at least 1, so the division and the 1f / sampling scale below never divide by
        // zero.
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // For example, 1080x1920 with sampling 4 gives 270x480, and a source 3 pixels wide gives
        // 0, which is raised to 1. The result follows the source size; outWidth and outHeight are
        // not used.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap scaled = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaled);
        // Scaling the canvas lets a draw at 0,0 fill the smaller bitmap, and the filter flag
        // smooths the downsampling.
        canvas.scale(1f / sampling, 1f / sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);
        return BitmapBlurUtils.blur(scaled, radius, true);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BackgroundBitmapTransformation
                && ((BackgroundBitmapTransformation) o).radius == radius
                && ((BackgroundBitmapTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        return (BackgroundBitmapTransformation.class.getName() + radius + "_" + sampling).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Carries the same fields as equals, so disk cache entries for different radius or
        // sampling values never collide.
        messageDigest.update((BackgroundBitmapTransformation.class.getName() + radius + "_" + sampling).getBytes(StandardCharsets.UTF_8));
    }
}
