/*
 * Holds fixed build constants: a package name, a release build type and debug off.
 */
package com.app.data;

public final class AppBuildConfig {
  public static final String PACKAGE_NAME = "com.jallevia.data";

  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;
}
