/*
 * Fixed integer ids for three names, numbered from zero upward.
 */
package com.lanmenex.smartlife.smart;

public class BR {
    public static final int _all = 0;
    public static final int userName = 1;
    public static final int viewModel = 2;
}
