/*
 * Assigns the integer ids that data binding uses for this module's bindable variable names.
 */
package com.lanmenex.smartlife.weather;

public class BR {
  public static final int _all = 0;

  public static final int userName = 1;

  public static final int viewModel = 2;
}
