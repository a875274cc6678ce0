// Stand-in for mp4parser's CastUtils (app.language.CastUtils in the code): a long narrowed to int only when it fits.
package app.language;

public final class CastUtils {
    private CastUtils() {
    }

    public static int l2i(long l) {
        if (l > Integer.MAX_VALUE || l < Integer.MIN_VALUE) {
            throw new RuntimeException("value does not fit an int: " + l);
        }
        return (int) l;
    }
}
