/*
 * Fixed build details for this module: release build type, version name 1.0, version code 1, no
 * suffix, debugging off, and its package name.
 */
package app.drawable.paint;

public final class PaintInfo {
  public static final String buildType = "release";

  public static final String versionName = "1.0";

  public static final int versionCode = 1;

  public static final String versionSuffix = "";

  public static final boolean debugEnabled = false;

  public static final String packageName = "com.scwang.smart.drawable.paint";
}
