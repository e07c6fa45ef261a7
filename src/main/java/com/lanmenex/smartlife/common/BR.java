/*
 * Fixed integer ids, counting from zero, for the binding property names _all, userName and
 * viewModel.
 */
package com.lanmenex.smartlife.common;

public class BR {
  public static final int _all = 0;

  public static final int userName = 1;

  public static final int viewModel = 2;
}
