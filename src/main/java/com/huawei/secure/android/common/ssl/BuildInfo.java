package com.huawei.secure.android.common.ssl;

/**
 * This class provides meta data about how this package was built.
 */
public final class BuildInfo {

    /**
     * Is this a Debug build?
     */
    public static final boolean DEBUG = false;

    /**
     * Version Name
     */
    public static final String VERSION_NAME = "1.2.0.307";


    /**
     * Flavor
     */
    public static final String FLAVOR = "";


    /**
     * Version Code
     */
    public static final int VERSION_CODE = 10200303;

    /**
     * Package Name
     */
    public static final String PACKAGE_NAME = "com.huawei.secure.android.common.ssl";


    /**
     * Build Type
     */
    public static final String BUILD_TYPE = "release";

    /**
     * @deprecated Use {@link #PACKAGE_NAME}
     */
    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.huawei.secure.android.common.ssl";
}
