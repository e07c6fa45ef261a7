/*
 * Integer ids for data-binding properties; id 0 stands for all properties.
 */
package com.lanmenex.smartlife;

/**
 * CAUTION: Generated File.
 **/
public class BR {
  public static final int _all = 0;

  public static final int userName = 1;

  public static final int viewModel = 2;
}
