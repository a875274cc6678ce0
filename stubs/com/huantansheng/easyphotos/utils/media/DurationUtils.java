// Stand-in for EasyPhotos (com.huantansheng.easyphotos.utils.media.DurationUtils, its media duration reader and
// formatting): the length of a video file, read by the platform's MediaMetadataRetriever, and a video's length as
// the album shows it.
package com.huantansheng.easyphotos.utils.media;

import android.media.MediaMetadataRetriever;

import java.util.Locale;

public class DurationUtils {

    /** The duration of the media file at path in ms, or 0 when it cannot be read. */
    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Milliseconds as m:ss, or h:mm:ss from one hour on. */
    public static String format(long durationMs) {
        long seconds = Math.max(0, durationMs) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long rest = seconds % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, rest)
                : String.format(Locale.US, "%d:%02d", minutes, rest);
    }
}
