/*
 * Fixed build flags; DEBUG_MODE being false makes DebugConfig.DEBUG_LEVEL start at 1.
 */
package beauty.renderer;

public final class Constants {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG_MODE = false;
    public static final String NAMA_PACKAGE = "com.faceunity.nama";
}
