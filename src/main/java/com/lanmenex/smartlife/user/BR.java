/*
 * Holds the same binding ids, but sets _all and viewModel in a static block.
 */
package com.lanmenex.smartlife.user;

public class BR {
    public final static int _all;

    public final static int userName = 1;

    public final static int viewModel;

    static {
        _all = 0;
        viewModel = 2;
    }
}
