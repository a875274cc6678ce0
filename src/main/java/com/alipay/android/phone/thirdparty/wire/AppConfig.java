/*
 * Fixed build constants of the wire module: release build with debug off, version and package
 * names, a count limit of 200, and two empty strings.
 */
package com.alipay.android.phone.thirdparty.wire;

public final class AppConfig {

    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final int MAX_COUNT = 200;
    public static final String DEFAULT_SUFFIX = "";
    public static final String VERSION_NAME = "2.0.0";
    public static final String EMPTY_STRING = "";
    public static final String PACKAGE_NAME = "com.alipay.android.phone.thirdparty.wire";
    public static final String WIRE_MODULE_NAME = "com-mpaas-thirdparty-wire";
}
