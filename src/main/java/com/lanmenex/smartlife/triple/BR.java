/*
 * Integer ids for data-binding variables, with _all as 0.
 */
package com.lanmenex.smartlife.triple;

public class BR {
    public final static int _all = 0;

    public final static int userName = 1;

    public final static int viewModel = 2;
}
