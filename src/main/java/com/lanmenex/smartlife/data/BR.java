/*
 * Integer ids for each bindable property name, with _all as 0.
 */
package com.lanmenex.smartlife.data;

public class BR {
    public static final int _all = 0;
    public static final int userName = 1;
    public static final int viewModel = 2;
}
