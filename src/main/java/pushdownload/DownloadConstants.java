/*
 * Declares a nested annotation type holding two int flags, 1 and 2.
 */
package pushdownload;

public interface DownloadConstants {
    public @interface DownloadFlags {
        int FLAG_1 = 1;
        int FLAG_2 = 2;
    }
}
