/*
 * Centre-crops the input to a square the size of the smaller target side. It paints that square
 * into a circle through a bitmap shader, inset by the border width, then strokes a ring over the
 * remaining band. equals, hashCode and the disk cache key are all built from the width and the
 * colour, so Glide caches each combination separately.
 */
package com.tencent.qcloud.tuicore.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that crops the image to a circle and draws a ring of borderWidth pixels
 * in borderColor around it.
 */
public class CircleBorderTransformation extends BitmapTransformation {

    private static final String ID = "com.tencent.qcloud.tuicore.transform.CircleBorderTransformation";

    private final int borderWidth;
    private final int borderColor;

    public CircleBorderTransformation(int borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // For a 200 by 120 target, size is 120 and the centre is at 60, 60.
        int size = Math.min(outWidth, outHeight);
        Bitmap square = TransformationUtils.centerCrop(pool, toTransform, size, size);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        // Alpha is needed so the corners outside the circle stay transparent.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        float center = size / 2f;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // With size 120 and borderWidth 10, the image circle has radius 50, which leaves a
        // 10-pixel band for the ring.
        canvas.drawCircle(center, center, center - borderWidth, paint);

        // With borderWidth 0, the image fills the whole circle and no ring is drawn.
        if (borderWidth > 0) {
            Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
            ring.setStyle(Paint.Style.STROKE);
            ring.setStrokeWidth(borderWidth);
            ring.setColor(borderColor);
            // A stroke is centred on its path. Radius 55 with width 10 covers 50 to 60, so the
            // ring meets the image edge and the bitmap edge.
            canvas.drawCircle(center, center, center - borderWidth / 2f, ring);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleBorderTransformation
                && ((CircleBorderTransformation) o).borderWidth == borderWidth
                && ((CircleBorderTransformation) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        // Both fields enter the hash, matching equals, so transformations with different borders
        // get different memory cache keys.
        return ID.hashCode() + borderWidth * 31 + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The class id prefix keeps the key apart from other transformations. Width 4 with white
        // (-1) hashes the id followed by "4,-1".
        messageDigest.update((ID + borderWidth + "," + borderColor).getBytes(Charset.forName("UTF-8")));
    }
}
