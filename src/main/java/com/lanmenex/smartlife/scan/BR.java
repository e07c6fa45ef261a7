/*
 * Integer ids for data-binding variables, where 0 stands for all variables.
 */
package com.lanmenex.smartlife.scan;

public class BR {
  public static final int _all = 0;

  public static final int userName = 1;

  public static final int viewModel = 2;
}
