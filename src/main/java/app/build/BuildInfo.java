/*
 * Compile-time build constants: debug flag, version name and code, API version, package and
 * product identifiers, flavor and build type.
 */
package app.build;

public final class BuildInfo {

  /**
   * These static final values are compile-time constants, so the compiler inlines them into the
   * code that reads them.
   */
  public static final boolean DEBUG = false;

  public static final String VERSION_NAME = "1.0.0.201221171651";

  public static final int VERSION_CODE = 1;

  public static final String API_VERSION = "1.0";

  public static final String PACKAGE_NAME = "com.alipay.android.basicstl";

  public static final String FLAVOR = "";

  public static final String BUILD_TYPE = "release";

  public static final String PRODUCT_ID = "android-phone-wallet-basicstl";
}
