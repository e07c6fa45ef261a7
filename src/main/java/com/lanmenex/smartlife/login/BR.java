/*
 * Integer ids for the data-binding variables named in this module's layouts.
 */
package com.lanmenex.smartlife.login;

public class BR {
  public static final int _all = 0;

  public static final int userName = 1;

  public static final int viewModel = 2;
}
