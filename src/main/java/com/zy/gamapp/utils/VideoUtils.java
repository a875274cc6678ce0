package com.zy.gamapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * Checks and sizes a picked video for the publish preview.
 */
public class VideoUtils {

    public interface SizeCallback {
        void onSizeResolved(int width, int height);
    }

    /** The first frame of the video at path, or null when the file cannot be read as a video. */
    public static Bitmap createFrameInfo(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Scales width x height so that the longer side is limitDp dp (in px), keeping the ratio, and hands the
     * size to callback; an unknown size gives a square of that side.
     */
    public static void fitVideoSize(Context context, int width, int height, int limitDp, SizeCallback callback) {
        int limit = Math.round(limitDp * context.getResources().getDisplayMetrics().density);
        int w = limit;
        int h = limit;
        if (width > 0 && height > 0) {
            if (width >= height) {
                h = Math.round((float) limit * height / width);
            } else {
                w = Math.round((float) limit * width / height);
            }
        }
        callback.onSizeResolved(w, h);
    }
}
