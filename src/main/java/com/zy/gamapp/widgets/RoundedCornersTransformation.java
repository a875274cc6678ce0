/*
 * Glide bitmap transformation that draws the source into a pooled bitmap of the same size, through
 * a clamped bitmap shader, filling a rounded rectangle inset by margin on every side. Only the
 * corners chosen by cornerType get the radius, and everything outside the shape, margin included,
 * stays transparent. equals, hashCode and updateDiskCacheKey all depend on radius, margin and
 * cornerType, so Glide caches one result for each distinct set of the three.
 */
package com.zy.gamapp.widgets;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the given corners of the bitmap by radius pixels, inside a
 * transparent margin of margin pixels; the other corners stay square.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * ALL rounds every corner; each other value rounds only that one.
     */
    public enum CornerType {
        ALL, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
    }

    private static final String ID = "com.zy.gamapp.widgets.RoundedCornersTransformation";

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(int radius, int margin) {
        this(radius, margin, CornerType.ALL);
    }

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The result takes the source's own size rather than outWidth and outHeight; ARGB_8888
        // gives the alpha channel that the transparent parts need.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Marks the bitmap as having alpha so the areas the path does not cover read as
        // transparent.
        result.setHasAlpha(true);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With no shader matrix, each pixel inside the path takes the same pixel of the source, so
        // the picture is cropped, not scaled.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // radii: x/y pairs for top-left, top-right, bottom-right, bottom-left
        float[] radii = new float[8];
        boolean all = cornerType == CornerType.ALL;
        setCorner(radii, 0, all || cornerType == CornerType.TOP_LEFT);
        setCorner(radii, 1, all || cornerType == CornerType.TOP_RIGHT);
        setCorner(radii, 2, all || cornerType == CornerType.BOTTOM_RIGHT);
        setCorner(radii, 3, all || cornerType == CornerType.BOTTOM_LEFT);
        Path path = new Path();
        // Example: a 200x100 bitmap with margin 4 gives the rectangle from (4,4) to (196,96).
        path.addRoundRect(new RectF(margin, margin, width - margin, height - margin), radii, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    private void setCorner(float[] radii, int corner, boolean rounded) {
        // corner*2 and corner*2+1 hold that corner's x and y radii; corner 2 (bottom-right) fills
        // indexes 4 and 5.
        radii[corner * 2] = rounded ? radius : 0f;
        radii[corner * 2 + 1] = rounded ? radius : 0f;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation
                && ((RoundedCornersTransformation) o).radius == radius
                && ((RoundedCornersTransformation) o).margin == margin
                && ((RoundedCornersTransformation) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // Example: radius 8, margin 2, ALL gives ID.hashCode() + 80000 + 200 + 0. Different
        // settings may share a hash, and equals then tells them apart.
        return ID.hashCode() + radius * 10000 + margin * 100 + cornerType.ordinal() * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key text joins ID, radius, margin and the corner name, e.g. ID + "8,2,ALL", in
        // UTF-8, so a change to any of them gives a new disk cache entry.
        messageDigest.update((ID + radius + "," + margin + "," + cornerType).getBytes(Charset.forName("UTF-8")));
    }
}
