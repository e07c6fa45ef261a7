/*
 * Constant integer keys for the bindable variables userName and viewModel.
 */
package com.lanmenex.smartlife.device;

public class BR {
  public static final int _all = 0;

  public static final int userName = 1;

  public static final int viewModel = 2;
}
