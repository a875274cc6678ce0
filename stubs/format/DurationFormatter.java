// Stand-in for EasyPhotos (its duration formatting, under the name format.DurationFormatter): a video's length
// as the album shows it.
package format;

import java.util.Locale;

public class DurationFormatter {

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
