/*
 * Fixed constants that give the package name and mark a non-debug release build.
 */
package com.reyun.dna;

public final class DnaConfig {
    public static final String PACKAGE_NAME = "com.reyun.dna";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG_MODE = false;
}
