/*
 * Maps a file name's extension to an OkHttp MediaType, with multipart/form-data for extensions it
 * does not list.
 */
package app.util.hash;

import android.text.TextUtils;

import okhttp3.MediaType;

public class MediaTypeUtils {

    public static MediaType getMediaType(String filename, String other) {
        // Null, empty or dot-free names give null.
        if (TextUtils.isEmpty(filename) || !filename.contains("."))
            return null;
        // Text after the last dot, so a.b.png gives png; the match is case-sensitive, so PNG gets
        // the default type.
        String type = filename.substring(filename.lastIndexOf(".") + 1);
        String MEDIA_TYPE = "multipart/form-data";
        if ("png".equals(type)) {
            MEDIA_TYPE = "image/png";
        } else if ("jpg".equals(type)) {
            MEDIA_TYPE = "image/jpg";
        } else if ("jpeg".equals(type)) {
            MEDIA_TYPE = "image/jpeg";
        } else if ("gif".equals(type)) {
            MEDIA_TYPE = "image/gif";
        } else if ("bmp".equals(type)) {
            MEDIA_TYPE = "image/bmp";
        } else if ("tiff".equals(type)) {
            MEDIA_TYPE = "image/tiff";
        } else if ("ico".equals(type)) {
            MEDIA_TYPE = "image/ico";
        }
        // other is appended with no separator, so any parameters must carry their own;
        // MediaType.parse gives null when the joined text does not parse.
        return MediaType.parse(MEDIA_TYPE + other);
    }
}
