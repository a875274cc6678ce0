/*
 * Holds two public, non-final static strings naming the uninstall and package-data-cleared
 * actions.
 */
package com.xiaomi.push.service;

public abstract class AabaB_2
{
  public static String AABa = "com.xiaomi.xmsf.push.UNINSTALL";
  public static String aaBAABBaB = "com.xiaomi.xmsf.push.PACKAGE_DATA_CLEARED";
}
