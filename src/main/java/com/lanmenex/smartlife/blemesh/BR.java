/*
 * Binding property ids for this package, matching the app-level values.
 */
package com.lanmenex.smartlife.blemesh;

/**
 * CAUTION: Generated File.
 **/
public class BR {
  public static final int _all = 0;

  public static final int userName = 1;

  public static final int viewModel = 2;
}
