package com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.security.MessageDigest;

/** The IM kit's image loads through Glide: plain, circle, rounded, top-rounded, flipped and gif. */
public final class GlideEngine {

    private GlideEngine() {
    }

    /** The address a load uses: trimmed, empty for none. */
    public static String changeUrl(String url) {
        return url == null ? "" : url.trim();
    }

    /** What a load uses for a picture given as an address, a resource id or a file: addresses trimmed, the rest as given. */
    public static Object changeUrl(Object model) {
        return model instanceof String ? changeUrl((String) model) : model;
    }

    private static Object source(Object model) {
        return changeUrl(model);
    }

    public static void loadImage(ImageView imageView, Object model) {
        Glide.with(imageView).load(source(model)).into(imageView);
    }

    public static void loadCircleImage(ImageView imageView, Object model) {
        Glide.with(imageView).load(source(model)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
    }

    /** Center-cropped with all four corners rounded by radius pixels. */
    public static void loadRoundImg(Object model, ImageView imageView, int radius) {
        Glide.with(imageView).load(source(model)).transform(new CenterCrop(), new RoundedCorners(Math.max(1, radius))).into(imageView);
    }

    /** Center-cropped with the two top corners rounded (a card's picture above its text). */
    public static void loadTwoRoundImg(Context context, Object model, ImageView imageView, int radius) {
        Glide.with(context).load(source(model))
                .transform(new CenterCrop(), new GranularRoundedCorners(radius, radius, 0, 0)).into(imageView);
    }

    public static void loadCornerImage(ImageView imageView, Object model, Drawable placeholder, int radius) {
        Glide.with(imageView).load(source(model)).placeholder(placeholder)
                .transform(new CenterCrop(), new RoundedCorners(Math.max(1, radius))).into(imageView);
    }

    public static void loadGifImage(ImageView imageView, Object model) {
        Glide.with(imageView).asGif().load(source(model)).into(imageView);
    }

    /** A gif (or still picture) at the given size. */
    public static void loadGif(Context context, int width, int height, ImageView imageView, Object model) {
        Glide.with(context).load(source(model)).override(width, height).into(imageView);
    }

    /** The picture mirrored left to right, so one asset serves both sides of a chat. */
    public static void loadHorizontalFlipTrans(ImageView imageView, Object model) {
        Glide.with(imageView).load(source(model)).transform(new HorizontalFlip()).into(imageView);
    }

    private static final class HorizontalFlip extends BitmapTransformation {
        private static final byte[] ID = "GlideEngine.HorizontalFlip".getBytes();

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            Matrix matrix = new Matrix();
            matrix.preScale(-1f, 1f);
            return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(ID);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof HorizontalFlip;
        }

        @Override
        public int hashCode() {
            return ID.length;
        }
    }
}
