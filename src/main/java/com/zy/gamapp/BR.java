package com.zy.gamapp;

/**
 * Binding ids of the app module: only the catch-all id, as no layout here declares variables.
 */
public class BR {
  /**
   * Id 0 means every property; matches the single entry in DataBinderMapperImpl.InnerBrLookup.
   */
  public static final int _all = 0;

}
