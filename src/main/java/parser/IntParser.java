package parser;

/** Folder names from paths, for grouping media by the folder they lie in. */
public final class IntParser {
    private IntParser() {
    }

    /** The last segment of a path: "/sdcard/DCIM/Camera" gives "Camera"; a trailing slash is ignored. */
    public static String lastPathSegment(String path) {
        if (path == null) {
            return "";
        }
        String p = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        int slash = p.lastIndexOf('/');
        return slash >= 0 ? p.substring(slash + 1) : p;
    }

    public static String parse(String path) {
        return lastPathSegment(path);
    }
}
