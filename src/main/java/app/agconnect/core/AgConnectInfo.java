/*
 * Compile-time constants describing this module's build: a version string with an empty suffix,
 * two package names, -1 as an unset value, debugging off and a release build type.
 */
package app.agconnect.core;

public final class AgConnectInfo {
  /**
   * Marked deprecated, yet it holds the same value as packageName.
   */
  @Deprecated
  public static final String legacyPackageName = "com.huawei.agconnect.core";

  public static final String version = "1.7.3.302";

  public static final String versionSuffix = "";

  public static final String packageName = "com.huawei.agconnect.core";

  public static final int unsetValue = -1;

  public static final boolean debugEnabled = false;

  public static final String buildType = "release";
}
