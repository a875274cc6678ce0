/*
 * Fixed build metadata: release build type, debugging off, version code 1, version name "1.0",
 * plus a library package name.
 */
package refreshconfig;

public final class RefreshConstants {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String EMPTY_TAG = "";
    public static final String LIBRARY_PACKAGE = "com.scwang.smart.refresh.layout.kernel";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
