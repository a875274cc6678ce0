/*
 * Holds binding variable ids for this module; only _all, with value 0, exists.
 */
package com.tencent.liteav.showlive;

public class BR {
  public static final int _all = 0;

}
