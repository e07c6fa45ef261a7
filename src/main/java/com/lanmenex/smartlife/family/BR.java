/*
 * Fixed integer ids for bindable properties; 0 is reserved for _all.
 */
package com.lanmenex.smartlife.family;

public class BR {
    public static final int _all = 0;

    public static final int userName = 1;

    public static final int viewModel = 2;
}
