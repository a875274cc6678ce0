// Stand-in for EasyPhotos (its media duration reader, under the name media.DurationUtils): the length of a video
// file, read by the platform's MediaMetadataRetriever.
package media;

import android.media.MediaMetadataRetriever;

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
}
