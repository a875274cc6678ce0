/*
 * Holds compile-time constants about the build: package and artifact identifiers, version strings
 * and code, and release flags.
 */
package netsdk.config;

public final class BuildInfo {

    public static final String API_PACKAGE = "com.alipay.mobile.common.netsdkextdependapi.api";
    public static final String ARTIFACT_ID = "android-phone-mobilesdk-netsdkextdependapi";

    public static final String VERSION_BUILD = "1.0.1.220801172528";
    public static final String VERSION_NAME = "1.0";
    public static final String EMPTY_TAG = "";

    public static final int VERSION_CODE = 1;
    /**
     * DEBUG being false matches the release BUILD_TYPE below.
     */
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
}
